/*
 * Handles clicks on the channel form of NotificationPreferenceFragment, chosen by the code given
 * at construction. Code 0 validates the email, text and IVR sections the category supports and
 * hands the edited data to the settings provider. It then saves, shows the compliance dialog, or
 * redraws the lists to show errors. Code 1 saves with terms accepted, and any other code saves
 * with them declined.
 */
package app.clicks;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import checks.Preconditions;

import app.forms.FormValidator;

import notification.prefs.ContactValidationSection;
import notification.prefs.NotificationSettingsProvider;

import java.util.Iterator;

public final class PreferenceChannelClickListener implements View.OnClickListener {
    public final int action;
    public final NotificationPreferenceFragment owner;

    public PreferenceChannelClickListener(NotificationPreferenceFragment notificationPreferenceFragment, int i) {
        this.action = i;
        this.owner = notificationPreferenceFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                NotificationPreferenceFragment fragment = this.owner;
                // Every section is validated, even after one has failed
                boolean allValid = true;
                // Only channels the category supports are checked; a section list for an
                // unsupported channel is ignored even if it has items.
                if (NotificationSettingsProvider.INSTANCE.hasEmailModule(fragment.categoryId)) {
                    Iterator<ContactValidationSection> iterator = fragment.emailItems.iterator();
                    while (iterator.hasNext()) {
                        FormValidator validator = iterator.next();
                        Context context = view.getContext();
                        // The order validate(...) && allValid matters. For items returning false
                        // then true, allValid ends false, but swapping the operands would skip
                        // validate on the second item and hide its error.
                        allValid = validator.validate(context) && allValid;
                    }
                }
                if (NotificationSettingsProvider.INSTANCE.hasTextModule(fragment.categoryId)) {
                    Iterator<ContactValidationSection> iterator = fragment.textItems.iterator();
                    while (iterator.hasNext()) {
                        FormValidator validator = iterator.next();
                        Context context = view.getContext();
                        allValid = validator.validate(context) && allValid;
                    }
                }
                if (NotificationSettingsProvider.INSTANCE.hasIvrModule(fragment.categoryId)) {
                    Iterator<ContactValidationSection> iterator = fragment.ivrItems.iterator();
                    while (iterator.hasNext()) {
                        FormValidator validator = iterator.next();
                        Context context = view.getContext();
                        allValid = validator.validate(context) && allValid;
                    }
                }
                NotificationSettingsProvider provider = NotificationSettingsProvider.INSTANCE;
                // The edited data goes to the provider before the validity check, so it is
                // recorded even when validation fails.
                provider.updatePreference(fragment.preferenceData);
                if (allValid) {
                    // When the category has neither a text nor an IVR channel, saving happens at
                    // once; if it has either, the compliance dialog comes first.
                    if (!provider.hasTextModule(fragment.categoryId) && !provider.hasIvrModule(fragment.categoryId)) {
                        fragment.savePreferences();
                    } else {
                        fragment.showComplianceDialog();
                    }
                } else {
                    // On failure all four adapters are redrawn so the error states appear,
                    // including WhatsApp, which is not validated above. Each adapter must already
                    // be set or the check throws.
                    RecyclerView.Adapter emailAdapter = fragment.emailPreferenceAdapter;
                    if (emailAdapter == null) {
                        Preconditions.throwUninitialized("emailPreferenceAdapter");
                        throw null;
                    }
                    emailAdapter.notifyDataSetChanged();
                    RecyclerView.Adapter textAdapter = fragment.textPreferenceAdapter;
                    if (textAdapter == null) {
                        Preconditions.throwUninitialized("textPreferenceAdapter");
                        throw null;
                    }
                    textAdapter.notifyDataSetChanged();
                    RecyclerView.Adapter ivrAdapter = fragment.ivrPreferenceAdapter;
                    if (ivrAdapter == null) {
                        Preconditions.throwUninitialized("ivrPreferenceAdapter");
                        throw null;
                    }
                    ivrAdapter.notifyDataSetChanged();
                    RecyclerView.Adapter whatsAppAdapter = fragment.whatsAppPreferenceAdapter;
                    if (whatsAppAdapter == null) {
                        Preconditions.throwUninitialized("whatsAppPreferenceAdapter");
                        throw null;
                    }
                    whatsAppAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 1: {
                NotificationPreferenceFragment fragment = this.owner;
                // The flag is set before savePreferences so that call sees the accepted state.
                fragment.hasAcceptedTerms = true;
                fragment.savePreferences();
                return;
            }
            default: {
                NotificationPreferenceFragment fragment = this.owner;
                // The same save with the flag cleared; this is what the OK button of the
                // disagreement confirmation runs.
                fragment.hasAcceptedTerms = false;
                fragment.savePreferences();
                return;
            }
        }
    }
}
