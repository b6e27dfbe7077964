/*
 * Shows a legal menu as a one-column list with a privacy policy row and, when the "showFaq"
 * argument allows it, an FAQ row. The layout is inflated in onCreateView. onViewCreated then sets
 * up the RecyclerView rcvLegalItemList and builds the rows. They are shown by a MultiTypeAdapter,
 * whose delegate manager holds a ContactAdapter driven by an ActionHandler bound to this fragment.
 * Every view lookup goes through findCachedView, which stores found views by id in the views map.
 * onDestroyView empties that map, so a recreated view hierarchy is looked up afresh rather than
 * served from old views.
 */
package app.selection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.common.ModuleIcons;
import app.forms.SimpleListItem;
import androidx.recyclerview.widget.DefaultItemAnimator;
import app.ui.decoration.DividerDecoration;
import review.ContactAdapter;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;
import checks.Preconditions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LegalFragment extends BaseFragment {
  /**
   * Starts true and is replaced from the fragment arguments on every onViewCreated.
   */
  public boolean showFaq = true;
  /**
   * Cache of found views keyed by resource id, filled by findCachedView and emptied by clearViews.
   */
  public Map<Integer, View> views = new LinkedHashMap<Integer,View>();

  @Override
  @Nullable
  public ToolbarBuilder getToolbarConfig() {
    // The toolbar title comes from ModuleIcons' module title for the "LEGAL" key; the other
    // arguments are passed through unchanged.
    return BaseFragment.buildToolbarPage(this, ModuleIcons.INSTANCE.getModuleTitle("LEGAL"), null, null, false, 14, null);
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
    Preconditions.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_legal, viewGroup, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing after the view is destroyed drops references to the old hierarchy, so the next
    // onViewCreated finds views in the new one.
    clearViews();
  }

  @Override
  public void clearViews() {
    this.views.clear();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    Preconditions.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    Bundle arguments = this.getArguments();
    // With arguments present but no "showFaq" key, Bundle.getBoolean gives false and the FAQ row
    // is hidden; with no arguments at all the row stays shown.
    showFaq = arguments != null ? arguments.getBoolean("showFaq") : true;
    // Only the first of these repeated lookups searches the view tree; the rest are answered from
    // the views map, and a null result skips that setup step.
    RecyclerView fixedSizeList = (RecyclerView)this.findCachedView(R.id.rcvLegalItemList);
    if (fixedSizeList != null) {
      fixedSizeList.setHasFixedSize(true);
    }

    RecyclerView layoutList = (RecyclerView)this.findCachedView(R.id.rcvLegalItemList);
    if (layoutList != null) {
      layoutList.setLayoutManager(new LinearLayoutManager(this.getContext()));
    }

    RecyclerView animatedList = (RecyclerView)this.findCachedView(R.id.rcvLegalItemList);
    if (animatedList != null) {
      animatedList.setItemAnimator(new DefaultItemAnimator());
    }

    RecyclerView decoratedList = (RecyclerView)this.findCachedView(R.id.rcvLegalItemList);
    if (decoratedList != null) {
      Context listContext = ((RecyclerView)this.findCachedView(R.id.rcvLegalItemList)).getContext();
      Preconditions.checkNotNullExpressionValue(listContext, "rcvLegalItemList.context");
      // The divider decoration is built with the list's own context.
      decoratedList.addItemDecoration(new DividerDecoration(listContext, 0, 0, true, false, 0.0F, 0.0F, 118));
    }
    // Row order follows insertion order: privacy policy first, FAQ second.
    List listData = new ArrayList();
    String privacyTitle = this.getLocalizedString(R.string.ML_Msg_PrivacyPolicy);
    SimpleListItem privacyItem = new SimpleListItem(3, privacyTitle);
    listData.add(new ContactAdapter.SimpleListModule.SimpleListModuleData(privacyItem));

    // The FAQ entry is only listed when the caller asks for it
    if (showFaq) {
      String faqTitle = this.getLocalizedString(R.string.ML_SideMenu_FAQ);
      SimpleListItem faqItem = new SimpleListItem(5, faqTitle);
      listData.add(new ContactAdapter.SimpleListModule.SimpleListModuleData(faqItem));
    }

    RecyclerView list = (RecyclerView)this.findCachedView(R.id.rcvLegalItemList);
    DelegateManager delagateManager = new DelegateManager();
    // The handler receives this fragment and is given to ContactAdapter, which renders the rows.
    ActionHandler actionHandlerFunction = new ActionHandler(this);
    ContactAdapter contactAdapter = new ContactAdapter(actionHandlerFunction);
    // ContactAdapter is registered in the delegate manager under key 1, and the MultiTypeAdapter
    // renders listData through that manager.
    delagateManager.addDelegate(1, contactAdapter);
    list.setAdapter(new MultiTypeAdapter(listData, delagateManager));
  }

  /**
   * This screen has no loading state, so both loading hooks do nothing.
   */
  @Override
  public void showLoading() {
  }

  @Override
  public void hideLoading() {
  }

  // Looks a view up once and keeps it by id until the views are cleared
  public View findCachedView(int viewId) {
    // A miss is not cached: if the fragment has no view yet or the id is not in it, null is
    // returned and the next call searches again.
    View cachedView = this.views.get(viewId);
    if (cachedView == null) {
      View rootView = this.getView();
      if (rootView != null) {
        cachedView = rootView.findViewById(viewId);
        if (cachedView != null) {
          this.views.put(viewId, cachedView);
        } else {
          return null;
        }
      } else {
        return null;
      }
    }
    return cachedView;
  }

}
