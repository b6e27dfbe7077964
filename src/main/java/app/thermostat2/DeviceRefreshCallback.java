/*
 * Retry listener that keeps a result event and, on retry, passes that event's name back to
 * SmartHomeFragment.onDeviceEvent, which reloads devices or rechecks the thermostat for the two
 * names it knows.
 */
package app.thermostat2;

import app.response2.ResultEvent;

import maintenance2.NoConnectionDialog.RetryListener;

public final class DeviceRefreshCallback implements RetryListener {

    public final SmartHomeFragment fragment;

    public final ResultEvent eventData;

    public DeviceRefreshCallback(SmartHomeFragment fragment, ResultEvent event) {
        this.fragment = fragment;
        eventData = event;
    }

    @Override
    public void onRetry() {
        fragment.onDeviceEvent(eventData.eventName);
    }
}
