/*
 * Lists footprint places in a RecyclerView. onViewCreated reads the places passed in the fragment
 * arguments, sets up the list's layout manager, animator and spacing, then calls refreshList.
 * refreshList builds rows from filteredLocations when that list is non-empty, else from locations,
 * and makes an adapter on first use or notifies the existing one. bindLocations, reached from
 * updateLocations, setLocationList and the parent fragment, replaces filteredLocations and
 * installs a new adapter. Tapping a row opens the detail activity for that place.
 */
package app.footprint3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.module.efficiency.footprint.fragments.FootPrintDetailActivity;
import com.sus.scm_cosd.R;

import ui.adapter.delegate.DelegateModule;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;
import app.billing.ui.AppUtils;
import app.callback2.FootPrintListCallback;
import app.callback2.Restorable;
import app.footprint2.FootprintListAdapter;
import app.location.model.PlaceSnippet;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.SpacingItemDecoration;
import checks.Preconditions;
import common.value.Lazy;
import lazyinit.LazyInit;
import review.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FootPrintListFragment extends BaseFragment implements FootPrintListCallback, Restorable {
   /**
    * Read from EXTRA_FOOTPRINT_DATA in onViewCreated; null when there are no arguments or no such
    * key.
    */
   public ArrayList<PlaceSnippet> locations;
   public int listMode;
   public long lastId;
   public Map<Integer, View> viewCache;
   /**
    * Row list that refreshList clears and refills in place; the same list object is passed when
    * refreshList creates an adapter.
    */
   public ArrayList<DelegateModule> adapterItems = new ArrayList<>();
   public boolean isFirstLoad = true;
   /**
    * Takes priority over locations in refreshList; bindLocations points it at the caller's list.
    */
   public ArrayList<PlaceSnippet> filteredLocations = new ArrayList<>();
   /**
    * Created on first read through LazyEmptyItem.INSTANCE and returned by getEmptyItem.
    */
   public final Lazy emptyItem = LazyInit.create(LazyEmptyItem.INSTANCE);

   public FootPrintListFragment() {
      super();
      this.viewCache = new LinkedHashMap<>();
   }

   /**
    * Same effect as setLocationList: both only check the argument and call bindLocations.
    */
   public void updateLocations(ArrayList<PlaceSnippet> locationList) {
      Preconditions.checkParameterIsNotNull(locationList, "locationList");
      this.bindLocations(locationList);
   }

   /**
    * Rebuilds adapterItems with one ModuleData row per place. Example: filteredLocations empty and
    * locations holding 3 places gives 3 rows. If filteredLocations is empty and locations is null,
    * nothing changes.
    */
   public final void refreshList() {
      Collection filteredLocations = this.filteredLocations;
      if (filteredLocations != null && !filteredLocations.isEmpty()) {
         this.adapterItems.clear();
         int size = this.filteredLocations.size();
         for (int i = 0; i < size; i++) {
            ArrayList<DelegateModule> adapterItems = this.adapterItems;
            Object location = this.filteredLocations.get(i);
            Preconditions.checkExpressionValueIsNotNull(location, "filteredLocationList[i]");
            adapterItems.add(new FootprintListAdapter.ModuleViews.ModuleData((PlaceSnippet) location));
         }

         RecyclerView recyclerView = (RecyclerView) this.findCachedViewById(R.id.rcvFootPrintList);
         // No adapter yet means this is the first fill, so one is made over adapterItems;
         // otherwise the existing adapter is told its whole data set changed.
         if ((recyclerView != null ? recyclerView.getAdapter() : null) == null) {
            RecyclerView listView = (RecyclerView) this.findCachedViewById(R.id.rcvFootPrintList);
            if (listView != null) {
               ArrayList<DelegateModule> adapterItems = this.adapterItems;
               DelegateManager<List<DelegateModule>> delegateManager = this.createAdapterCallback();
               listView.setAdapter(new MultiTypeAdapter(adapterItems, delegateManager));
            }
         } else {
            RecyclerView listView = (RecyclerView) this.findCachedViewById(R.id.rcvFootPrintList);
            if (listView != null) {
               RecyclerView.Adapter adapter = listView.getAdapter();
               if (adapter != null) {
                  adapter.notifyDataSetChanged();
               }
            }
         }

         RecyclerView listView = (RecyclerView) this.findCachedViewById(R.id.rcvFootPrintList);
         if (listView != null) {
            // Registers an InfiniteScrollListener bound to this fragment on the list.
            listView.addOnScrollListener(new InfiniteScrollListener(this));
         }
      } else {
         // Fallback to the places given in the arguments when no filtered list is set.
         ArrayList<PlaceSnippet> locations = this.locations;
         if (locations != null) {
            this.adapterItems.clear();
            int size = locations.size();
            for (int i = 0; i < size; i++) {
               ArrayList<DelegateModule> adapterItems = this.adapterItems;
               Object location = locations.get(i);
               Preconditions.checkExpressionValueIsNotNull(location, "it[i]");
               adapterItems.add(new FootprintListAdapter.ModuleViews.ModuleData((PlaceSnippet) location));
            }

            RecyclerView recyclerView = (RecyclerView) this.findCachedViewById(R.id.rcvFootPrintList);
            if ((recyclerView != null ? recyclerView.getAdapter() : null) == null) {
               RecyclerView listView = (RecyclerView) this.findCachedViewById(R.id.rcvFootPrintList);
               if (listView != null) {
                  ArrayList<DelegateModule> adapterItems = this.adapterItems;
                  DelegateManager<List<DelegateModule>> delegateManager = this.createAdapterCallback();
                  listView.setAdapter(new MultiTypeAdapter(adapterItems, delegateManager));
               }
            } else {
               RecyclerView listView = (RecyclerView) this.findCachedViewById(R.id.rcvFootPrintList);
               if (listView != null) {
                  RecyclerView.Adapter adapter = listView.getAdapter();
                  if (adapter != null) {
                     adapter.notifyDataSetChanged();
                  }
               }
            }

            RecyclerView listView = (RecyclerView) this.findCachedViewById(R.id.rcvFootPrintList);
            if (listView != null) {
               listView.addOnScrollListener(new InfiniteScrollListener(this));
            }
         }
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Preconditions.checkParameterIsNotNull(inflater, "inflater");
      return inflater.inflate(R.layout.footprint_list_fragment, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.viewCache.clear();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Preconditions.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      Bundle arguments = this.getArguments();
      // Arguments are read here, not in the constructor, because they are set after the fragment
      // is created.
      this.locations = arguments != null ? arguments.getParcelableArrayList("EXTRA_FOOTPRINT_DATA") : null;
      RecyclerView listView = (RecyclerView) this.findCachedViewById(R.id.rcvFootPrintList);
      if (listView != null) {
         // Row changes do not resize the RecyclerView itself, so it can skip relayout of its own
         // bounds.
         listView.setHasFixedSize(true);
      }

      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
      listView = (RecyclerView) this.findCachedViewById(R.id.rcvFootPrintList);
      if (listView != null) {
         listView.setLayoutManager(layoutManager);
      }

      listView = (RecyclerView) this.findCachedViewById(R.id.rcvFootPrintList);
      if (listView != null) {
         AppUtils.setDefaultItemAnimator(listView);
      }

      listView = (RecyclerView) this.findCachedViewById(R.id.rcvFootPrintList);
      if (listView != null) {
         // Spacing between rows uses the 16dp margin converted to pixels.
         listView.addItemDecoration(new SpacingItemDecoration((int) AppUtils.getDimensionPixels(R.dimen.margin_16dp), 0, 2));
      }

      // Filled only after the layout manager and decorations are set, so the adapter attaches to a
      // configured list.
      this.refreshList();
   }

   public void setLocationList(ArrayList<PlaceSnippet> locationList) {
      Preconditions.checkParameterIsNotNull(locationList, "locationList");
      this.bindLocations(locationList);
   }

   /**
    * Maps view type 1 to footprint rows with a click listener and type 2 to the load-more row; it
    * needs an attached fragment because context must be non-null.
    */
   public final DelegateManager<List<DelegateModule>> createAdapterCallback() {
      DelegateManager delegateManager = new DelegateManager<>();
      Context context = this.getContext();
      Preconditions.checkNotNull(context);
      FootprintListAdapter.OnItemClickListener listener = new FootprintListAdapter.OnItemClickListener() {
         @Override
         public void onItemClick(PlaceSnippet location) {
            Preconditions.checkParameterIsNotNull(location, "location");
            // The clicked place is wrapped in a one-element list; the detail fragment gets that
            // place's position and the list.
            ArrayList list = new ArrayList<>();
            list.add(location);
            FragmentActivity activity = FootPrintListFragment.this.getActivity();
            Preconditions.checkNotNull(activity);
            Intent intent = FootPrintDetailActivity.createIntent(activity, "FOOTPRINT_DETAIL",
                  FootPrintDetailFragment.Companion.newInstance$default(FootPrintDetailFragment.Companion, ((PlaceSnippet) list.get(0)).getPosition(), list, false, 4));
            FootPrintListFragment.this.startActivity(intent);
         }
      };
      delegateManager.register(1, new FootprintListAdapter(context, listener));
      delegateManager.register(2, new LoadMoreAdapter());
      return delegateManager;
   }

   public final DelegateModule getEmptyItem() {
      return (DelegateModule) this.emptyItem.getValue();
   }

   /**
    * Keeps the caller's list object as filteredLocations, then builds a separate row list, so
    * adapterItems is left as it was. A new adapter is made on every call; an empty input gives an
    * empty list. Before the view exists only filteredLocations is stored, and refreshList picks it
    * up in onViewCreated.
    */
   public final void bindLocations(ArrayList<PlaceSnippet> locationList) {
      Preconditions.checkParameterIsNotNull(locationList, "locationList");
      this.filteredLocations = locationList;
      ArrayList list = new ArrayList<>();
      int size = locationList.size();
      for (int i = 0; i < size; i++) {
         Object location = locationList.get(i);
         Preconditions.checkExpressionValueIsNotNull(location, "it[i]");
         list.add(new FootprintListAdapter.ModuleViews.ModuleData((PlaceSnippet) location));
      }

      RecyclerView listView = (RecyclerView) this.findCachedViewById(R.id.rcvFootPrintList);
      if (listView != null) {
         DelegateManager<List<DelegateModule>> delegateManager = this.createAdapterCallback();
         listView.setAdapter(new MultiTypeAdapter(list, delegateManager));
      }

      listView = (RecyclerView) this.findCachedViewById(R.id.rcvFootPrintList);
      if (listView != null) {
         RecyclerView.Adapter adapter = listView.getAdapter();
         if (adapter != null) {
            adapter.notifyDataSetChanged();
         }
      }
   }

   @Override
   public void clearViews() {
      this.viewCache.clear();
   }

   @Override
   public ToolbarBuilder getToolbarConfig() {
      // This child adds no toolbar of its own; the parent fragment supplies it.
      return null;
   }

   @Override
   public void setObservers() {
   }

   @Override
   public void initViewModel() {
   }

   /**
    * Same cache lookup as the parent: hits are cached, misses are tried again, and null comes back
    * before the view exists.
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
