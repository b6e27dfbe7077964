/*
 * Host a lifecycle callback relies on: it fetches or registers callbacks by string tag, exposes
 * its Activity and starts activities for a result.
 */
package app.gms.api;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleHost {
    <T extends LifecycleCallback> T getCallback(String key, Class<T> mock);

    Activity getActivity();

    void addCallback(String tag, LifecycleCallback callback);

    void startActivityForResult(Intent intent, int requestCode);
}
