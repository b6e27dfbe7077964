/*
 * Shows the help and support screen as a RecyclerView with two entries, FAQ (id 5) and Contact Us
 * (id 6), both with localized titles. onViewCreated configures the list and wraps each
 * SimpleListItem in a ContactAdapter module entry. It then hands the entries to a MultiTypeAdapter
 * whose DelegateManager maps key 1 to a ContactAdapter; taps reach HelpItemActionHandler, which
 * switches on those ids. Views are found through _$_findCachedViewById, which keeps them in
 * viewCache42 until onDestroyView or clearViews empties it.
 */
package app.help.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.common.ModuleIcons;
import app.ui.decoration.DividerDecoration;
import app.forms.SimpleListItem;
import app.billing.ui.AppUtils2;
import review.ContactAdapter;

public final class HelpSupportFragment extends BaseFragment {
   /**
    * Cache from view id to found view, filled only by _$_findCachedViewById.
    */
   public Map<Integer, View> viewCache42;

   public HelpSupportFragment() {
      super();
      this.viewCache42 = new LinkedHashMap<>();
   }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return BaseFragment.buildToolbarPage(this, ModuleIcons.instance.getModuleTitle("HELP_SUPPORT"), null, null, false, 14, null);
    }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment framework adds the returned view to the
      // container itself.
      return inflater.inflate(R.layout.fragment_help_support, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cached views belong to the destroyed hierarchy; clearing them stops a recreated view from
      // getting stale references.
      this.viewCache42.clear();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      // Fixed size lets RecyclerView skip relayout of itself when item content changes.
      RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcvHelpItemList);
      if (recyclerView != null) {
         recyclerView.setHasFixedSize(true);
      }

      recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcvHelpItemList);
      if (recyclerView != null) {
         Context context = this.getContext();
         recyclerView.setLayoutManager(new LinearLayoutManager(context));
      }

      recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcvHelpItemList);
      if (recyclerView != null) {
         AppUtils2.setDefaultItemAnimator(recyclerView);
      }

      recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcvHelpItemList);
      if (recyclerView != null) {
         Context context = ((RecyclerView) this._$_findCachedViewById(R.id.rcvHelpItemList)).getContext();
         // Adds row dividers using the list's own context; the other arguments are passed as they
         // stand.
         recyclerView.addItemDecoration(new DividerDecoration(context, 0, 0, true, false, 0.0F, 0.0F, 118));
      }

      final ArrayList transformModulesToListDetails = new ArrayList<>();
      final String title_faq = this.getLocalizedString(R.string.ML_SideMenu_FAQ);
      // Ids 5 and 6 must match the cases in HelpItemActionHandler.onItemClick, or a tap on the row
      // does nothing.
      final SimpleListItem faq_item = new SimpleListItem(5, title_faq);
      transformModulesToListDetails.add(new ContactAdapter.SimpleListModule.SimpleListModuleData(faq_item));

      final String title_contact_us = this.getLocalizedString(R.string.ML_ConnectMe_dropdn_txt_ContactUs);
      final SimpleListItem contact_us_item = new SimpleListItem(6, title_contact_us);
      transformModulesToListDetails.add(new ContactAdapter.SimpleListModule.SimpleListModuleData(contact_us_item));

      recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcvHelpItemList);
      final DelegateManager manager = new DelegateManager();
      HelpItemActionHandler listener = new HelpItemActionHandler(this);
      ContactAdapter adapter = new ContactAdapter(listener);
      // Key 1 in the DelegateManager points to the ContactAdapter, which carries the click handler
      // for the rows.
      manager.register(1, adapter);
      // This lookup has no null check, so it relies on the inflated layout containing
      // rcvHelpItemList.
      recyclerView.setAdapter(new MultiTypeAdapter(transformModulesToListDetails, manager));

   }

   @Override
   public void clearViews() {
      this.viewCache42.clear();
   }

   @Override
   public void showLoading() {
   }

   @Override
   public void hideLoading() {
   }

   /**
    * Returns the cached view for the id. On a miss it searches the fragment's root view and caches
    * any hit. It returns null when getView is null (before the view exists or after it is gone)
    * and when no view has that id. Misses are not cached, so a later call searches again.
    */
   public View _$_findCachedViewById(int viewId) {

      View view = this.viewCache42.get(viewId);
      if (view == null) {
         View root = this.getView();
         if (root == null) {

               return null;

         }
         view = root.findViewById(viewId);
         if (view == null) return null;
         this.viewCache42.put(viewId, view);
      }

      return view;
   }
}
