/*
 * Lifecycle observer for the login activity, where mode picks the reaction. Mode 0 expects an
 * Integer emission and redraws the rcvBottomList rows by notifying its adapter. Any other mode
 * expects a Boolean emission; it hides the loader and then shows the language picker.
 */
package app.help.ui;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.module.login.view.LoginActivity;
import com.sus.scm_cosd.R;

public final class LoginObserver implements Observer {
   public final int mode;
   public final LoginActivity activity;

   public LoginObserver(LoginActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object it) {
      // 0 refreshes the bottom module list, anything else shows the language picker
      switch (mode) {
         case 0: {
            Integer value = (Integer) it;
            // Unboxing throws NullPointerException on a null emission, before the list is touched.
            value.intValue();
            RecyclerView rvBottomList = (RecyclerView) this.activity.findCachedView(R.id.rcvBottomList);
            if (rvBottomList != null) {
               RecyclerView.Adapter adapter = rvBottomList.getAdapter();
               if (adapter != null) {
                  // The whole list is rebound, because no changed positions are known.
                  adapter.notifyDataSetChanged();
               }
            }
            return;
         }
         default: {
            Boolean loaded = (Boolean) it;
            // The loader is hidden before the picker appears.
            this.activity.hideLoader();
            this.activity.showLanguagePicker();
            return;
         }
      }
   }
}
