/*
 * Runs the footprint screen: a search box and filter icon above a container that holds either a
 * map child fragment or a list child fragment. After the view is created, loadFootprintData builds
 * a Geocoder and requests the location when no snippets are loaded yet. onTick asks the view model
 * for pages of GPS footprints. setObservers subscribes to the view model's footprintData,
 * searchResults and events. switchContent creates each child once and then only hides and shows
 * them. Any method that reads viewModel needs initViewModel to have run first.
 */
package app.footprint3;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.sus.scm_cosd.R;

import ui.decor.RetryAction;
import app.observers.EventObserver;
import app.callback2.Completable;
import app.callback2.ProgressListener;
import app.chooser.OptionItem;
import widget.ClickDispatcher;
import app.common.CommonHelper;
import app.common.DialogHelper;
import app.common.ViewUtilsKt;
import app.location.model.PlaceSnippet;
import app.location.model.SnippetGroup;
import app.observers.LiveDataDispatcher;
import app.observers.ObserverDispatcher;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.ToolbarRightIcon;
import app.viewmodel.BaseViewModel;
import app.navigation.BackHandler;
import app.features.FeatureFlags;
import kotlin.jvm.functions.Function0;
import location.Geocoder;
import checks.Preconditions;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;
import common.value.Lazy;
import lazyinit.LazyInit;
import footprint.FootPrintViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FootPrintFragment extends BaseFragment implements BackHandler, Completable, ProgressListener {
   public static final int DEFAULT_MODE = 0;
   public ArrayList<OptionItem> filterItems;
   public FootPrintViewModel viewModel;
   public FootPrintMapFragment mapFragment;
   public FootPrintListFragment listFragment;
   public Geocoder geocoder;
   /**
    * Id-to-view cache behind findCachedViewById; onDestroyView and clearViews empty it so views
    * from a destroyed hierarchy are not handed out again.
    */
   public Map<Integer, View> viewCache;
   /**
    * Copied into the toolbar's hasLeftIcon each time getToolbarConfig builds it.
    */
   public boolean showFilter = true;
   /**
    * 1 means map and 2 means list, as in switchContent; getToolbarConfig picks its icons from this
    * value.
    */
   public int viewMode = 1;
   /**
    * Its snippets and items become the arguments of each child fragment when it is first created;
    * loadFootprintData only requests a location while snippets is null or empty.
    */
   public SnippetGroup footPrintResponse = new SnippetGroup();
   public ArrayList<PlaceSnippet> locationItems = new ArrayList<>();
   /**
    * Coordinates sent by onTick with every page request; this class never reassigns them.
    */
   public double latitude = 28.0259;
   public double longitude = -82.5126;
   public SnippetGroup searchResponse = new SnippetGroup();
   /**
    * Attached to edtSearch in onViewCreated, which also sets that field's IME action to search.
    */
   public final TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this, 0);
   /**
    * Built by SearchWatcherFactory on the first getValue, which onViewCreated makes when it adds
    * the watcher to edtSearch.
    */
   public final Lazy searchWatcher;
   public ArrayList<PlaceSnippet> filteredList;
   /**
    * When non-empty, switchContent pushes it into the child it shows; otherwise that child only
    * refreshes.
    */
   public final ArrayList<PlaceSnippet> locationList;

   public FootPrintFragment() {
      super();
      this.viewCache = new LinkedHashMap<>();
      // Defers building the SearchTextWatcher until searchWatcher is first read, and binds it to
      // this fragment.
      final class SearchWatcherFactory extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return new SearchTextWatcher(FootPrintFragment.this);
         }

         public SearchWatcherFactory() {
            super(0);
         }
      }
      this.searchWatcher = LazyInit.create(new SearchWatcherFactory());
      this.filteredList = new ArrayList<>();
      this.locationList = new ArrayList<>();
   }

   @Override
   public boolean hasBackPressHandled() {
      // Forwards the back press to the child found in fragmentContainer; a child that is not a
      // BackHandler, or no child, gives false, so the caller goes on with its default back
      // handling.
      Fragment fragment = this.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
      if (fragment instanceof BackHandler) {
         return ((BackHandler) fragment).hasBackPressHandled();
      }
      return false;
   }

   /**
    * Turns the zero-based page into a one-based request: page 0 asks the view model for page 1,
    * page 2 for page 3.
    */
   @Override
   public void onTick(int page, long millisUntilFinished) {
      FootPrintViewModel viewModel = this.viewModel;
      if (viewModel == null) {
         // Fails fast when initViewModel has not set the view model yet.
         Preconditions.throwUninitializedProperty("footPrintViewModel");
         throw null;
      }
      viewModel.loadGpsFootprint(this.latitude, this.longitude, page + 1, millisUntilFinished);
   }

   @Override
   public void onComplete() {
      // Shows the search-and-icon row; the lookup is null before the view exists, and then nothing
      // happens.
      LinearLayout layout = (LinearLayout) this.findCachedViewById(R.id.llSearchAndIcon);
      if (layout != null) {
         ViewUtilsKt.showView(layout);
      }
   }

   @Override
   public ToolbarBuilder getToolbarConfig() {
      CommonHelper.Companion helper = CommonHelper.helper;
      String title = helper.getResourceString(R.string.ML_FOOTPRINT);
      ArrayList list = new ArrayList<>();
      helper.getResourceText(R.string.scm_icon_bullet_list);
      // A reference holder rather than a plain String, so the RetryAction below gets the holder
      // itself, not a copy of its value.
      ObjectRef nestedIcon = new ObjectRef<>();
      nestedIcon.element = helper.getResourceText(R.string.scm_icon_bullet_list);
      String icon;
      // In list mode (2) the main icon is scm_map_type with the bullet-list icon nested; in every
      // other mode the two are swapped.
      if (this.viewMode == 2) {
         icon = helper.getResourceText(R.string.scm_map_type);
         nestedIcon.element = helper.getResourceText(R.string.scm_icon_bullet_list);
      } else {
         icon = helper.getResourceText(R.string.scm_icon_bullet_list);
         nestedIcon.element = helper.getResourceText(R.string.scm_map_type);
      }
      String description = helper.getResourceText(R.string.view_outage_in_list);
      int size = helper.getIntegerResource(R.integer.int_20);
      RetryAction action = new RetryAction(this, nestedIcon, 14);
      ToolbarRightIcon rightIcon = new ToolbarRightIcon(icon, action, View.IMPORTANT_FOR_ACCESSIBILITY_YES, description, size);
      ToolbarRightIcon.withNestedIcon(rightIcon, (String) nestedIcon.element, View.IMPORTANT_FOR_ACCESSIBILITY_YES, helper.getResourceText(R.string.view_footprint_in_map),
            helper.getIntegerResource(R.integer.int_20), false, 16);
      list.add(rightIcon);
      // Builds a back-arrow page with the title and the single right icon; hasLeftIcon is set on
      // the result afterwards from showFilter.
      ToolbarBuilder builder = BaseFragment.buildBackToolbarPage$default(this, title, list, false, 4, null);
      builder.hasLeftIcon = this.showFilter;
      return builder;
   }

   @Override
   public void setObservers() {
      // Each of the three subscriptions re-reads viewModel and checks it, all bound to this
      // fragment's lifecycle.
      FootPrintViewModel viewModel = this.viewModel;
      if (viewModel == null) {
         Preconditions.throwUninitializedProperty("footPrintViewModel");
         throw null;
      }
      viewModel.footprintData.observe(this, new ObserverDispatcher(this, 20));
      FootPrintViewModel errorViewModel = this.viewModel;
      if (errorViewModel == null) {
         Preconditions.throwUninitializedProperty("footPrintViewModel");
         throw null;
      }
      errorViewModel.searchResults.observe(this, new LiveDataDispatcher(this, 23));
      BaseViewModel baseViewModel = this.viewModel;
      if (baseViewModel == null) {
         Preconditions.throwUninitializedProperty("footPrintViewModel");
         throw null;
      }
      baseViewModel.events.observe(this, new EventObserver(this, 18));
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Preconditions.checkParameterIsNotNull(inflater, "inflater");
      // attachToRoot is false because the fragment manager attaches the returned view itself.
      return inflater.inflate(R.layout.footprint_fragment, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Drops cached views that belong to the hierarchy just destroyed.
      this.viewCache.clear();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Preconditions.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // Feature flags decide whether the filter icon and the search layout are shown or removed
      // from layout (GONE).
      if (FeatureFlags.isEnabled("FootPrint.Type")) {
         ((IconTextView) this.findCachedViewById(R.id.iconFilter)).setVisibility(View.VISIBLE);
      } else {
         ((IconTextView) this.findCachedViewById(R.id.iconFilter)).setVisibility(View.GONE);
      }

      if (FeatureFlags.isEnabled("FootPrint.Search")) {
         this.findCachedViewById(R.id.layOutageSearch).setVisibility(View.VISIBLE);
      } else {
         this.findCachedViewById(R.id.layOutageSearch).setVisibility(View.GONE);
      }

      // Each step looks edtSearch up again through the cache and skips it when the view is
      // missing.
      EditText searchText = (SCMEditText) this.findCachedViewById(R.id.edtSearch);
      if (searchText != null) {
         searchText.setHint(this.getLocalizedString(R.string.ML_SEARCH_CITY_ZIPCODE));
      }

      searchText = (SCMEditText) this.findCachedViewById(R.id.edtSearch);
      if (searchText != null) {
         searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
      }

      searchText = (SCMEditText) this.findCachedViewById(R.id.edtSearch);
      if (searchText != null) {
         searchText.setOnEditorActionListener(this.editorActionListener);
      }

      searchText = (SCMEditText) this.findCachedViewById(R.id.edtSearch);
      if (searchText != null) {
         searchText.addTextChangedListener((TextWatcher) this.searchWatcher.getValue());
      }

      // The filter icon and the search icon each get a click dispatcher bound to this fragment.
      IconTextView iconView = (IconTextView) this.findCachedViewById(R.id.iconFilter);
      if (iconView != null) {
         iconView.setOnClickListener(new ClickDispatcher(this, 9));
      }

      iconView = (IconTextView) this.findCachedViewById(R.id.iconSearch);
      if (iconView != null) {
         iconView.setOnClickListener(new app.mfa.ClickDispatcher(this, 5));
      }

      // Data loading starts only after all listeners are wired.
      this.loadFootprintData();
   }

   @Override
   public void initViewModel() {
      // ViewModelProvider(this) scopes the model to this fragment, so the same instance is
      // returned while this fragment's scope lives.
      ViewModel model = new ViewModelProvider(this).get(FootPrintViewModel.class);
      Preconditions.checkExpressionValueIsNotNull(model, "ViewModelProvider(this).…intViewModel::class.java)");
      this.viewModel = (FootPrintViewModel) model;
   }

   /**
    * Reads the query from edtSearch: an empty query shows a validation dialog and hides the
    * keyboard; anything else closes the keyboard and goes to the view model.
    */
   public final void searchFootprint() {
      AppCompatEditText editText = (SCMEditText) this.findCachedViewById(R.id.edtSearch);
      String query = String.valueOf(editText != null ? editText.getText() : null);
      // Only a zero-length query is rejected; whitespace-only text such as " " has length 1 and is
      // sent as is.
      if (query.length() == 0) {
         DialogHelper.Companion dialogHelper = DialogHelper.helper;
         String message = this.getLocalizedString(R.string.ML_ENTER_VALID_CITY_ZIP_CODE);
         FragmentActivity activity = this.getActivity();
         // The dialog needs a host activity, so this path requires the fragment to be attached.
         Preconditions.checkNotNull(activity);
         DialogHelper.Companion.showDialog$default(dialogHelper, message, activity, null, false, null, null, null, null, null, null, false, 2044);
         FragmentActivity currentActivity = this.getActivity();
         if (currentActivity != null) {
            ViewUtilsKt.hideKeyboard$default(currentActivity, null, 1);
         }
      } else {
         this.dismissKeyboard();
         FootPrintViewModel viewModel = this.viewModel;
         if (viewModel == null) {
            Preconditions.throwUninitializedProperty("footPrintViewModel");
            throw null;
         }
         viewModel.searchFootprint(query);
      }
   }

   /**
    * Creates a new Geocoder on every call while attached, then requests the location only if no
    * snippets are loaded; otherwise it just dismisses the dialog.
    */
   public final void loadFootprintData() {
      if (this.getActivity() != null) {
         FragmentActivity activity = this.getActivity();
         Preconditions.checkNotNull(activity);
         this.geocoder = new Geocoder(activity);
      }

      Collection snippets = this.footPrintResponse.snippets;
      if (snippets == null || snippets.isEmpty()) {
         try {
            Geocoder geocoder = this.geocoder;
            // Without an activity the geocoder may be null, and then nothing is requested.
            if (geocoder != null) {
               geocoder.requestLocation(new LocationPermissionListener(this));
            }
         } catch (Exception e) {
            // Any failure while requesting the location is printed and swallowed, so the screen
            // stays open without data.
            e.printStackTrace();
         }
      } else {
         this.dismissDialog();
      }
   }

   /**
    * Matches event names exactly; any other name is ignored. FootPrintEventListener calls this on
    * retry.
    */
   public final void handleEvent(String event) {
      if (Preconditions.areEqual(event, "GET_FOOTPRINT")) {
         this.loadFootprintData();
      } else if (Preconditions.areEqual(event, "SEARCH_FOOTPRINT")) {
         this.searchFootprint();
      }
   }

   /**
    * Stores the mode and shows the matching child, creating it on first use; afterwards the child
    * gets locationList when that list is non-empty, else it refreshes.
    */
   public final void switchContent(int viewMode) {
      this.viewMode = viewMode;
      if (viewMode == 0) {
         // Mode 0 is rejected by throwing.
         throw null;
      }

      // 1 shows the map, 2 shows the list
      int modeIndex = viewMode - 1;
      // Mode 1 gives index 0 (map) and mode 2 gives index 1 (list); a mode such as 3 gives index
      // 2, matches neither branch, and only hides the keyboard.
      if (modeIndex != 0) {
         if (modeIndex == 1) {
            FootPrintListFragment listFragment = this.listFragment;
            // First switch to the list: create it with the current snippets and items as arguments
            // and add it under its tag.
            if (listFragment == null) {
               SnippetGroup footPrintResponse = this.footPrintResponse;
               Preconditions.checkParameterIsNotNull(footPrintResponse, "footPrintResponse");
               Bundle bundle = new Bundle();
               bundle.putParcelableArrayList("EXTRA_FOOTPRINT_DATA", footPrintResponse.snippets);
               bundle.putParcelableArrayList("EXTRA_FOOTPRINT_TYPE_DATA", footPrintResponse.items);
               FootPrintListFragment newFragment = new FootPrintListFragment();
               newFragment.setArguments(bundle);
               this.listFragment = newFragment;
               FragmentManager childFragmentManager = this.getChildFragmentManager();
               Preconditions.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
               FootPrintListFragment addedFragment = this.listFragment;
               Preconditions.checkNotNull(addedFragment);
               FragmentTransaction transaction = childFragmentManager.beginTransaction();
               transaction.add(R.id.fragmentContainer, addedFragment, "FootPrintListFragment");
               Collection fragments = childFragmentManager.getFragments();
               Preconditions.checkExpressionValueIsNotNull(fragments, "fragmentManager.fragments");
               // getFragments reflects the state before this transaction commits, so the map is
               // hidden only if some child was already added and the map exists.
               if (!fragments.isEmpty() && this.mapFragment != null) {
                  transaction.hide(this.mapFragment);
               }
               transaction.commit();
            } else {
               // The list already exists: hide the map if present and show the list.
               FootPrintMapFragment mapFragment = this.mapFragment;
               FragmentManager childFragmentManager = this.getChildFragmentManager();
               FragmentTransaction transaction = childFragmentManager.beginTransaction();
               if (mapFragment != null) {
                  transaction.hide(mapFragment);
               }
               transaction.show(listFragment);
               transaction.commit();
            }

            Collection locations = this.locationList;
            // A non-empty locationList is bound into the list directly; otherwise the list
            // rebuilds from its own data.
            if (locations != null && !locations.isEmpty()) {
               FootPrintListFragment currentList = this.listFragment;
               if (currentList != null) {
                  ArrayList<PlaceSnippet> list = this.locationList;
                  Preconditions.checkParameterIsNotNull(list, "locationList");
                  currentList.bindLocations(list);
               }
            } else {
               FootPrintListFragment currentList = this.listFragment;
               if (currentList != null) {
                  currentList.refreshList();
               }
            }
         }
      } else {
         FootPrintMapFragment mapFragment = this.mapFragment;
         // First switch to the map: create it with the same arguments and add it under its own
         // tag.
         if (mapFragment == null) {
            SnippetGroup footPrintResponse = this.footPrintResponse;
            Preconditions.checkParameterIsNotNull(footPrintResponse, "footPrintResponse");
            FootPrintMapFragment newFragment = new FootPrintMapFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("EXTRA_FOOTPRINT_DATA", footPrintResponse.snippets);
            bundle.putParcelableArrayList("EXTRA_FOOTPRINT_TYPE_DATA", footPrintResponse.items);
            newFragment.setArguments(bundle);
            this.mapFragment = newFragment;
            FragmentManager childFragmentManager = this.getChildFragmentManager();
            Preconditions.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
            FootPrintMapFragment addedFragment = this.mapFragment;
            Preconditions.checkNotNull(addedFragment);
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.add(R.id.fragmentContainer, addedFragment, "FootPrintMapFragment");
            Collection fragments = childFragmentManager.getFragments();
            Preconditions.checkExpressionValueIsNotNull(fragments, "fragmentManager.fragments");
            fragments.isEmpty();
            transaction.commit();
         } else {
            // The map already exists: hide the list if present and show the map.
            FootPrintListFragment listFragment = this.listFragment;
            FragmentManager childFragmentManager = this.getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            if (listFragment != null) {
               transaction.hide(listFragment);
            }
            transaction.show(mapFragment);
            transaction.commit();
         }

         Collection locations = this.locationList;
         // Non-empty locationList goes to the map as searched locations; otherwise the map
         // refreshes.
         if (locations != null && !locations.isEmpty()) {
            FootPrintMapFragment currentMap = this.mapFragment;
            if (currentMap != null) {
               currentMap.showSearchedLocations(this.locationList);
            }
         } else {
            FootPrintMapFragment currentMap = this.mapFragment;
            if (currentMap != null) {
               currentMap.refreshMap();
            }
         }
      }

      // The keyboard is hidden after every switch, including the no-op mode case.
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         ViewUtilsKt.hideKeyboard$default(activity, null, 1);
      }
   }

   @Override
   public void clearViews() {
      this.viewCache.clear();
   }

   /**
    * Returns the cached view, or looks it up under the root view and caches it; only hits are
    * cached, so a miss is tried again next call, and null comes back before the view exists or
    * when the id is absent.
    */
   public View findCachedViewById(int id) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root != null) {
            view = root.findViewById(id);
            if (view != null) {
               cache.put(id, view);
               return view;
            }
         }
         view = null;
      }
      return view;
   }
}
