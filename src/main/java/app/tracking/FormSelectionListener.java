package app.tracking;

import android.content.Context;
import android.os.Bundle;

import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;

import app.common.SessionManager;

import navigation.Navigator;

import requestmodel.ServiceTopic;

import topiclist.TopicAdapter;

/**
 * Opens the smart form for a tapped topic, choosing the screen from the fragment's callFor.
 */
public final class FormSelectionListener implements TopicAdapter.OnTopicClickListener {

    public final ServiceRequestFragment fragment;

    public FormSelectionListener(ServiceRequestFragment fragment) {
        this.fragment = fragment;           // store owner
    }

    @Override
    public void onFormSelected(ServiceTopic item) {
        ServiceRequestFragment owner = fragment;

        Context context = owner.getContext();
        // A detached fragment has no context, and the tap is then dropped.
        if (context != null) {
            GarvaVioActivity.ArgsBuilder companion = GarvaVioActivity.factory;
            String valueOf = String.valueOf(item.id);
            String str = item.name;
            int typeId = item.typeId;

            // The login-empty flag is passed in, so the form opens in pre-login mode when there is
            // no session data.
            Bundle createBundle = GarvaVioActivity.ArgsBuilder.createBundle(companion, valueOf, str, SessionManager.INSTANCE.isLoginDataEmpty(),
                    null, 0, null, typeId, null, false, 440);
            // Only callFor 1 opens the service form; every other value opens connect-me.
            Navigator.instance.openScreen(context, owner.callFor == 1 ? "DYNAMIC_FORM_SERVICE" : "DYNAMIC_FORM_CONNECT_ME", createBundle);
        }
    }
}
