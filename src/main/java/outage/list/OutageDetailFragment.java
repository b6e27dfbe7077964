/*
 * Shows the detail screen for the outages at a map position: a cluster summary or a single
 * outage's figures, an optional pager of per-outage pages with a page counter, and a map. The
 * outage list does not come in the arguments; it is read as JSON from session storage. Callers set
 * the static flags through the static setters before the view is created. onViewCreated fills the
 * summary, sets visibility from those flags, attaches OutagePagerAdapter and PageChangeListener,
 * and starts the map. Each pager page receives its outage through OutageDetailPageFragment's
 * static currentOutage.
 */
package outage.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.ViewUtilsKt;
import app.device.security.SecurityUtils;
import app.footprint3.MapStyleCallback;
import app.loginhelp.ClickDispatcher;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;

import checks.Preconditions;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.outage.model.OutageData;
import com.sus.scm_cosd.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.android.gms.maps.GoogleMap;

import session.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class OutageDetailFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Static, so it applies to every instance and keeps its value until changed; it drives the
     * visibility of both the pager and its page controller.
     */
    public static boolean showPager = true;
    public static boolean singleOutage = false;
    public static LatLng mapLocation;
    /**
     * Whether the map was at its basic (not zoomed-in) zoom when the outage was picked; the detail
     * map reads it when it is shown.
     */
    public static boolean basicZoomEnabled;
    /**
     * Views cached by id for findCachedView, cleared with the view so that no view from a
     * destroyed layout is returned.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();
    public TextView outageStartView;
    public TextView customerCount;
    public View clusterDetail;
    public View pinDetail;
    /**
     * Starts empty, so the field is not null before onViewCreated replaces it with the session
     * list.
     */
    public ArrayList<OutageData> outages;
    public View pageController;
    public TextView pageCounter;
    public View previousAction;
    public View nextAction;
    public ViewPager pager;

    {
        outages = new ArrayList();
    }

    /**
     * One listener serves both the next and previous buttons.
     */
    public final View.OnClickListener navigationClickListener = new ClickDispatcher(this, 7);

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return BaseFragment.buildToolbarPage(this, getLocalizedString(R.string.ML_OUTAGES), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkParameter(inflater, "inflater");
        return inflater.inflate(R.layout.outage_detail_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views, since they belong to the layout being destroyed.
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkParameter(view, "view");
        super.onViewCreated(view, bundle);
        getArguments();

        // The list must already be in session storage; Gson yields null when no string is stored
        // there. The type token keeps the element type, so the items become OutageData rather than
        // generic maps.
        Object parsed = new Gson().fromJson(SessionManager.getString("OUTAGE_DETAIL_DATA"), new OutageListTypeToken().getType());
        Preconditions.checkValue(parsed, "Gson().fromJson<ArrayLis…lper.OUTAGE_DETAIL_DATA))");
        this.outages = (ArrayList) parsed;
        this.pager = (ViewPager) view.findViewById(R.id.vpOutageDetail);
        this.pager = (ViewPager) view.findViewById(R.id.vpOutageDetail);
        this.clusterDetail = view.findViewById(R.id.llClusterDetail);
        // Summed as a long, so many large customer counts cannot overflow the total.
        long total = 0;
        TextView txtNumberOutage = (TextView) view.findViewById(R.id.txtNumberOutage);
        TextView txtOutageStartHeader = (TextView) view.findViewById(R.id.txtOutageStartHeader);
        this.customerCount = (TextView) view.findViewById(R.id.txtCustomer);
        this.outageStartView = (TextView) view.findViewById(R.id.txtOutageStart);
        this.pageController = view.findViewById(R.id.llPageController);
        this.previousAction = view.findViewById(R.id.actionPrevious);
        this.nextAction = view.findViewById(R.id.actionNext);
        this.pageCounter = (TextView) view.findViewById(R.id.tvPageCounter);
        this.pinDetail = view.findViewById(R.id.llPinDetail);
        // For a cluster, the summary shows the number of outages and their customer total; two
        // outages with 120 and 45 customers show 2 and 165.
        if (singleOutage) {
            Iterator<OutageData> it = this.outages.iterator();
            while (it.hasNext()) {
                total += (long) it.next().getNumberOfCustomerAffected();
            }
            TextView countView = txtNumberOutage;
            if (countView != null) {
                countView.setText(String.valueOf(this.outages.size()));
            }
            TextView customerView = this.customerCount;
            if (customerView != null) {
                customerView.setText(String.valueOf(total));
            }
            View cluster = this.clusterDetail;
            if (cluster != null) {
                ViewUtilsKt.showView(cluster);
            }
            View pin = this.pinDetail;
            if (pin != null) {
                ViewUtilsKt.hideView(pin);
            }
        } else {
            SCMTextView txtExpected = (SCMTextView) findCachedView(R.id.txtExpected);
            if (txtExpected != null) {
                // Only the first list entry is shown here, so the list must not be empty or get(0)
                // throws.
                txtExpected.setText(this.outages.get(0).getRestorationdate());
            }
            SCMTextView txtCustomerSingle = (SCMTextView) findCachedView(R.id.txtCustomerSingle);
            if (txtCustomerSingle != null) {
                txtCustomerSingle.setText(String.valueOf(this.outages.get(0).getNumberOfCustomerAffected()));
            }
            SCMTextView txtOutageStartSingle = (SCMTextView) findCachedView(R.id.txtOutageStartSingle);
            if (txtOutageStartSingle != null) {
                txtOutageStartSingle.setText(this.outages.get(0).getOutagedate());
            }
            View cluster = this.clusterDetail;
            if (cluster != null) {
                ViewUtilsKt.hideView(cluster);
            }
            View pin = this.pinDetail;
            if (pin != null) {
                ViewUtilsKt.showView(pin);
            }
        }
        // The pager and its page controller are shown or hidden together according to showPager.
        if (showPager) {
            ViewPager viewPager = this.pager;
            if (viewPager != null) {
                ViewUtilsKt.showView(viewPager);
            }
        } else {
            ViewPager viewPager = this.pager;
            if (viewPager != null) {
                ViewUtilsKt.hideView(viewPager);
            }
        }
        if (showPager) {
            View controller = this.pageController;
            if (controller != null) {
                ViewUtilsKt.showView(controller);
            }
        } else {
            View controller = this.pageController;
            if (controller != null) {
                ViewUtilsKt.hideView(controller);
            }
        }
        // This runs after the branch above and decides clusterDetail's final visibility: hidden
        // only when the pager pages through a cluster, and shown in every other case.
        if (showPager && singleOutage) {
            View cluster = this.clusterDetail;
            if (cluster != null) {
                ViewUtilsKt.hideView(cluster);
            }
        } else {
            View cluster = this.clusterDetail;
            if (cluster != null) {
                ViewUtilsKt.showView(cluster);
            }
        }
        if (showPager) {
            ArrayList<OutageData> outages = this.outages;
            if (this.pager != null) {
                // The adapter gets the same list the summary was built from, so the pages match
                // the counts shown above.
                OutagePagerAdapter outagePagerAdapter = new OutagePagerAdapter(outages, getChildFragmentManager());
                ViewPager adapterPager = this.pager;
                if (adapterPager != null) {
                    adapterPager.setAdapter(outagePagerAdapter);
                }
                ViewPager listenerPager = this.pager;
                if (listenerPager != null) {
                    // Keeps the page counter in step with swipes.
                    listenerPager.addOnPageChangeListener(new PageChangeListener(this));
                }
            }

            // The page controller stays visible only when it was set up here.
            boolean controllerShown = false;
            // The controller is made visible only for a cluster whose adapter has at least one
            // page; a single outage or an empty list leaves it gone.
            if (singleOutage) {
                ViewPager checkedPager = this.pager;
                if (checkedPager != null && checkedPager.getAdapter() != null) {
                    ViewPager countedPager = this.pager;
                    Preconditions.checkNotNull(countedPager);
                    PagerAdapter adapter = countedPager.getAdapter();
                    Preconditions.checkNotNull(adapter);
                    if (adapter.getCount() > 0) {
                        View controller = this.pageController;
                        if (controller != null) {
                            controller.setVisibility(View.VISIBLE);
                        }
                        View next = this.nextAction;
                        if (next != null) {
                            next.setOnClickListener(this.navigationClickListener);
                        }
                        View previous = this.previousAction;
                        if (previous != null) {
                            previous.setOnClickListener(this.navigationClickListener);
                        }
                        // Sets the counter for the first page before any swipe happens.
                        updatePageCounter();
                        controllerShown = true;
                    }
                }
            }
            if (!controllerShown) {
                View controller = this.pageController;
                if (controller != null) {
                    controller.setVisibility(View.GONE);
                }
            }
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            Preconditions.checkValue(childFragmentManager, "childFragmentManager");
            // Map set-up only runs while the fragment is attached to an activity, and
            // MapStyleCallback receives this fragment.
            SecurityUtils.initMapFragment(activity, childFragmentManager, R.id.map, new MapStyleCallback(this, 1));
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * The arguments of a detail screen for the outages at a map position. The outages themselves
     * travel in session storage under OUTAGE_DETAIL_DATA.
     */
    public static Bundle createBundle(LatLng position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("MAP_LAT_LNG", position);
        return bundle;
    }

    /**
     * True for a cluster of outages (the summary of all of them), false for a single outage.
     */
    public static void setMultiAccount(boolean multiAccount) {
        singleOutage = multiAccount;
    }

    public static void setMapLatLon(LatLng position) {
        // Like the other static setters, this writes shared state that outlives any one fragment,
        // so a value set for one screen stays for the next until changed.
        mapLocation = position;
    }

    public static void setBasicZoomEnable(boolean enabled) {
        basicZoomEnabled = enabled;
    }

    public static final class OutagePagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList<OutageData> outages;

        public OutagePagerAdapter(ArrayList<OutageData> outages, FragmentManager childFragmentManager) {
            super(childFragmentManager, 1);
            Preconditions.checkNotNull(childFragmentManager);
            this.outages = outages;
        }

        @Override
        public int getCount() {
            ArrayList<OutageData> list = this.outages;
            if (list != null) {
                // A null list counts as zero pages.
                return list.size();
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {

            ArrayList<OutageData> list = this.outages;
            Bundle bundle = new Bundle();
            // The outage reaches the page through the static currentOutage, set just before the
            // page is made, while the bundle stays empty. The page reads that static when its view
            // is created, not when it is constructed.
            OutageDetailPageFragment.currentOutage = list != null ? list.get(position) : null;
            OutageDetailPageFragment fragment = new OutageDetailPageFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public final void moveCamera(GoogleMap map, LatLng target, float zoom, boolean animate) {
        // Animates when asked and jumps otherwise; a null map does nothing.
        if (animate) {
            if (map != null) {
                map.animateCamera(Preconditions.cameraUpdate(target, zoom));
            }
        } else if (map != null) {
            map.moveCamera(Preconditions.cameraUpdate(target, zoom));
        }
    }

    public final void updatePageCounter() {
        // Does nothing until the counter view has been found. After that, the pager and its
        // adapter must be set, since both are required to be non-null below.
        if (this.pageCounter == null) {
            return;
        }
        TextView textView = this.pageCounter;
        Locale locale = Locale.getDefault();
        Object[] formatArgs = new Object[2];
        ViewPager currentPager = this.pager;
        Preconditions.checkNotNull(currentPager);
        // The pager index starts at zero, so the first of three pages reads "1 of 3".
        formatArgs[0] = Integer.valueOf(currentPager.getCurrentItem() + 1);
        ViewPager countedPager = this.pager;
        Preconditions.checkNotNull(countedPager);
        PagerAdapter adapter = countedPager.getAdapter();
        Preconditions.checkNotNull(adapter);
        formatArgs[1] = Integer.valueOf(adapter.getCount());
        String str = String.format(locale, "%d of %d", Arrays.copyOf(formatArgs, 2));
        Preconditions.checkValue(str, "format(locale, format, *args)");
        textView.setText(str);
    }

    @Override
    public void clearViews() {
        this._$_findViewCache.clear();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    public View findCachedView(int id) {
        View rootView;
        Map<Integer, View> map = this._$_findViewCache;
        View cached = map.get(id);
        // On a miss, the id is looked up in the current view and only a found view is cached.
        // Before the view exists, or for an absent id, it returns null and caches nothing.
        if (cached == null && (rootView = getView()) != null && (cached = rootView.findViewById(id)) != null) {
            map.put(id, cached);
        }
        return cached;
    }
}
