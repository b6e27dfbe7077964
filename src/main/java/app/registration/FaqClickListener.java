/*
 * Handles clicks for a RegistrationFragment in one of two modes chosen by kind. Kind 0 opens a
 * popup menu anchored to the clicked view with a single FAQ entry and passes item selection to a
 * HelpMenuListener built on the same fragment. Any other kind moves the fragment one registration
 * step back and redraws that step.
 */
package app.registration;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.sus.scm_cosd.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import popupmenu.ListPopupItem;
import popupmenu.PopupMenu;

public final class FaqClickListener implements View.OnClickListener {
    public final int kind;
    public final RegistrationFragment owner;

    public FaqClickListener(RegistrationFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RegistrationFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ArrayList listPopupItem = new ArrayList();
                // The list holds exactly one item, keyed "FAQ", whose title comes from the
                // localized side-menu string and whose text is the registration help string.
                listPopupItem.add(new ListPopupItem("FAQ", fragment.getLocalizedString(R.string.ML_SideMenu_FAQ), fragment.getString(R.string.scm_registration_help_faq), true));
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "view.context");
                PopupMenu popupMenu = new PopupMenu(context, view, 0, 4);
                popupMenu.setItems(listPopupItem);
                popupMenu.setListener(new HelpMenuListener(fragment));
                // 8388613 is Gravity.END
                popupMenu.show(Gravity.END);
                return;
            default:
                RegistrationFragment registrationFragment = this.owner;
                Intrinsics.checkNotNullParameter(registrationFragment, "this$0");
                // The step is clamped at zero, so from step 2 it becomes 1, and from step 0 it
                // stays 0 instead of going negative.
                registrationFragment.currentStep = Math.max(0, registrationFragment.currentStep - 1);
                registrationFragment.showCurrentStep();
                return;
        }
    }
}
