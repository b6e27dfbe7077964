/*
 * Retry handler for the no-connection dialog on the topic screen. The failed event's tag decides
 * what runs again: GET_SERVICE_TOPIC reloads service topics, GET_CONNECT_ME_TOPIC reloads
 * connect-me topics with argument "0", and any other tag does nothing.
 */
package app.tracking;

import app.response2.ResultEvent;

import maintenance2.NoConnectionDialog;

import app.service.tracking.ServiceTrackingViewModel;

import checks.Preconditions;

public final class ServiceTopicListener implements NoConnectionDialog.RetryListener {

    public final ResultEvent event;
    public final ServiceRequestFragment fragment;

    public ServiceTopicListener(ResultEvent event, ServiceRequestFragment owner) {
        this.event = event;
        this.fragment = owner;
    }

    @Override
    public void onRetry() {
        ServiceRequestFragment owner = fragment;
        ResultEvent event = this.event;
        String action = event.tag;
        if (Preconditions.areEqual(action, "GET_SERVICE_TOPIC")) {
            // The keyboard is closed before the refetch, matching the first load in onViewCreated.
            owner.dismissKeyboard();
            ServiceTrackingViewModel viewModel = owner.serviceViewModel;
            if (viewModel == null) {
                Preconditions.throwUninitialized("serviceViewModel");
                throw null;
            }
            viewModel.fetchServiceTopics();
            return;
        }
        // Only reached when the tag was not GET_SERVICE_TOPIC, because the branch above returns.
        if (Preconditions.areEqual(action, "GET_CONNECT_ME_TOPIC")) {
            owner.dismissKeyboard();
            ServiceTrackingViewModel viewModel2 = owner.serviceViewModel;
            if (viewModel2 != null) {
                viewModel2.fetchConnectMeTopics("0");
            } else {
                Preconditions.throwUninitialized("serviceViewModel");
                throw null;
            }
        }
    }
}
