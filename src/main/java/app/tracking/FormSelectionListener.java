/*
 * Turns a tap on a service topic into navigation to the dynamic form screen. The reason item's
 * template id, name and server id are packed into a launch bundle. The owning fragment's callFor
 * picks the target: 1 opens the service form, and any other value opens the connect-me form.
 */
package app.tracking;

import android.content.Context;
import android.os.Bundle;

import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;

import app.common.SessionManager;

import navigation.Navigator;

import app.reason.ReasonItem;

import app.services.topics.ServiceTopicAdapter;

public final class FormSelectionListener implements ServiceTopicAdapter.ItemClickListener {

    public final ServiceRequestFragment fragment;

    public FormSelectionListener(ServiceRequestFragment fragment) {
        this.fragment = fragment;           // store owner
    }

    @Override
    public void onItemClick(ReasonItem item) {
        ServiceRequestFragment owner = fragment;

        Context context = owner.getContext();
        // getContext is null once the fragment is detached, so a tap in that state is dropped
        // without navigating.
        if (context != null) {
            GarvaVioActivity.ArgsBuilder companion = GarvaVioActivity.factory;
            String valueOf = String.valueOf(item.templateId);
            String str = item.name;
            int typeId = item.serverId;

            // The template id is passed as a string, for example 12 becomes "12". The
            // login-data-empty flag and the server id travel with it, and the remaining arguments
            // are passed as null, 0 or false.
            Bundle createBundle = GarvaVioActivity.ArgsBuilder.createBundle(companion, valueOf, str, SessionManager.INSTANCE.isLoginDataEmpty(),
                    null, 0, null, typeId, null, false, 440);
            Navigator.instance.openScreen(context, owner.callFor == 1 ? "DYNAMIC_FORM_SERVICE" : "DYNAMIC_FORM_CONNECT_ME", createBundle);
        }
    }
}
