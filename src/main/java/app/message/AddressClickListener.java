/*
 * Click handler for the new-message screen in which kind picks the action. Kind 0 hides the
 * keyboard and opens the address chooser on the fragment's container with the fragment's address
 * list. Any other kind sends the fragment back.
 */
package app.message;

import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.sus.scm_cosd.R;

import java.util.ArrayList;

import app.common.ViewUtilsKt;
import checks.Preconditions;
import outage.TaggedValue;
import report.outage.ReportOutageChooseAddressFragment;
import app.ui.BaseFragment;

public final class AddressClickListener implements View.OnClickListener {
   public final int kind;
   public final NewMessageFragment fragment;

   public AddressClickListener(NewMessageFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Any kind other than 0, negative values included, takes the back action.
      switch (this.kind) {
         case 0: {
            NewMessageFragment fragment = this.fragment;
            Preconditions.checkNotNullParameter(fragment, "this$0");
            // The keyboard is hidden only when the container view is found; a missing view skips
            // that step without failing, and the chooser still opens.
            CoordinatorLayout container = (CoordinatorLayout) fragment.findViewCached(R.id.container);
            if (container != null) {
               view.getContext();
               ViewUtilsKt.hideKeyboard(container);
            }

            ArrayList<TaggedValue> addresses = fragment.addresses;
            Bundle arguments = new Bundle();
            // The chooser receives the fragment's own address list through its arguments under
            // this key, so the key must match the one the chooser reads.
            arguments.putSerializable("ADDRESS_LIST_KEY", addresses);
            ReportOutageChooseAddressFragment chooseAddressFragment = new ReportOutageChooseAddressFragment();
            chooseAddressFragment.setArguments(arguments);
            fragment.addFragmentToContainer(1002, chooseAddressFragment);
            return;
         }
         default: {
            BaseFragment baseFragment = this.fragment;
            Preconditions.checkNotNullParameter(baseFragment, "this$0");
            baseFragment.goBack();
            return;
         }
      }
   }
}
