/*
 * Shows the details of a single place: the first entry of the static footPrints list, with its
 * website, type, name, address, distance, rating and phone, plus a map. The data reaches the
 * fragment through static fields written by Companion.newInstance$default, which returns an empty
 * Bundle, so the statics must be set before the view is created. Views are found through
 * getCachedView, which memoizes findViewById lookups in viewCache. The cache is cleared in
 * onDestroyView and clearViews. Map setup is handed to MapStyleCallback with kind 0, and click
 * listeners are attached to the website, call and directions views.
 */
package app.footprint3;

import action.ActionDispatcher;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.dashboard2.ClickDispatcher;
import com.google.android.gms.maps.model.LatLng;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import app.device.security.SecurityUtils;
import app.location.model.PlaceSnippet;
import app.common.ViewUtilsKt;

public final class FootPrintDetailFragment extends BaseFragment {
    public static final Companion Companion = new Companion();

    /**
     * The static fields are shared by every instance, and each newInstance$default call overwrites
     * them.
     */
    public static LatLng location;

    /**
     * onViewCreated reads index 0, so this list needs at least one element before the view is
     * created, or get(0) throws IndexOutOfBoundsException.
     */
    public static ArrayList<PlaceSnippet> footPrints = new ArrayList<>();

    public static boolean optionEnabled;

    /**
     * Maps view ids to views that have already been found. It is only valid while the current view
     * hierarchy exists.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override // app.ui.BaseFragment
    public ToolbarBuilder getToolbarConfig() {
        String localizedString = getLocalizedString(R.string.ML_FootPrint);
        Locale locale = Locale.getDefault();
        // The title is upper-cased with the device's default locale. Mask 14 (2+4+8) marks the
        // three trailing arguments as defaulted, so only the title is really supplied.
        String upperCase = localizedString.toUpperCase(locale);
        return BaseFragment.buildToolbarPage$default(this, upperCase, null, null, false, 14, null);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.footprint_detail_fragment, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops views from the destroyed hierarchy from being handed out after
        // the view is recreated.
        viewCache.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getArguments();
        // The phone number is kept here so the check that shows or hides the call row can use it.
        String phoneNo = footPrints.get(0).phoneNo;
        SCMTextView lblWebsite = (SCMTextView) getCachedView(R.id.lblWebsite);
        if (lblWebsite != null) {
            lblWebsite.setText(getLocalizedString(R.string.ML_WEBSITE));
        }
        SCMTextView tvWebsite = (SCMTextView) getCachedView(R.id.tvWebsite);
        if (tvWebsite != null) {
            tvWebsite.setText(footPrints.get(0).webSite);
        }
        SCMTextView tvType = (SCMTextView) getCachedView(R.id.tvType);
        if (tvType != null) {
            tvType.setText(footPrints.get(0).locationType);
        }
        SCMTextView tvName = (SCMTextView) getCachedView(R.id.tvName);
        if (tvName != null) {
            tvName.setText(footPrints.get(0).name);
        }
        // The title and subtitle are joined directly, with no separator between them.
        String address = footPrints.get(0).fpTitle + footPrints.get(0).fpSubtitle;
        SCMTextView tvAddress = (SCMTextView) getCachedView(R.id.tvAddress);
        if (tvAddress != null) {
            tvAddress.setText(address);
        }
        SCMTextView tvDistance = (SCMTextView) getCachedView(R.id.tvDistance);
        if (tvDistance != null) {
            // The distance is followed by " KM" and formatted with no arguments. For example, a
            // distance of 2.5 is shown as "2.5 KM".
            String format = String.format(footPrints.get(0).distance + " KM", Arrays.copyOf(new Object[0], 0));
            tvDistance.setText(format);
        }
        SCMTextView tvRating = (SCMTextView) getCachedView(R.id.tvRating);
        if (tvRating != null) {
            tvRating.setText(String.valueOf(footPrints.get(0).rating));
        }
        // The call row and its viewCall companion are hidden together when the number is empty or
        // is the literal text "null". Otherwise both are shown.
        if (!(phoneNo.length() > 0) || checks.Preconditions.areEqual(phoneNo, "null")) {
            LinearLayout llCall = (LinearLayout) getCachedView(R.id.llCall);
            if (llCall != null) {
                ViewUtilsKt.hideView(llCall);
            }
            View viewCall = getCachedView(R.id.viewCall);
            if (viewCall != null) {
                ViewUtilsKt.hideView(viewCall);
            }
        } else {
            LinearLayout llCall2 = (LinearLayout) getCachedView(R.id.llCall);
            if (llCall2 != null) {
                ViewUtilsKt.showView(llCall2);
            }
            View viewCall2 = getCachedView(R.id.viewCall);
            if (viewCall2 != null) {
                ViewUtilsKt.showView(viewCall2);
            }
        }
        SCMTextView lblCall = (SCMTextView) getCachedView(R.id.lblCall);
        if (lblCall != null) {
            lblCall.setText(getLocalizedString(R.string.ML_CALL));
        }
        SCMTextView tvCall = (SCMTextView) getCachedView(R.id.tvCall);
        if (tvCall != null) {
            // The number is written even when the row is hidden, so the text is current if the row
            // is later shown.
            tvCall.setText(footPrints.get(0).phoneNo);
        }
        FragmentActivity activity = getActivity();
        // The map is only set up while attached to an activity. Kind 0 picks MapStyleCallback's
        // footprint branch.
        if (activity != null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            SecurityUtils.initMapFragment(activity, childFragmentManager, R.id.map, new MapStyleCallback(this, 0));
        }
        SCMTextView websiteView = (SCMTextView) getCachedView(R.id.tvWebsite);
        if (websiteView != null) {
            websiteView.setOnClickListener(new ClickDispatcher(this, 4));
        }
        SCMTextView callView = (SCMTextView) getCachedView(R.id.tvCall);
        if (callView != null) {
            callView.setOnClickListener(new ActionDispatcher(this, 4));
        }
        ((SCMButton) getCachedView(R.id.btnDirections)).setOnClickListener(new widget.ClickDispatcher(this, 8));
    }

    public final void updateCamera(com.google.android.gms.maps.GoogleMap map, LatLng latLng, float zoom, boolean animate) {
        // animate chooses between an animated and an instant camera change. Either way, a null map
        // makes the call do nothing.
        if (animate) {
            if (map != null) {
                map.animateCamera(checks.Preconditions.cameraUpdate(latLng, zoom));
            }
        } else if (map != null) {
            map.moveCamera(checks.Preconditions.cameraUpdate(latLng, zoom));
        }
    }

    @Override // app.ui.BaseFragment
    public void clearViews() {
        // Has the same effect on the cache as onDestroyView.
        viewCache.clear();
    }

    @Override // app.ui.BaseFragment
    public void hideLoading() {
    }

    @Override // app.ui.BaseFragment
    public void showLoading() {
    }

    /**
     * Returns the cached view if one is present. Otherwise it searches the root view and caches
     * only non-null results, so a miss is retried on the next call. It returns null before the
     * view exists or when the id is absent.
     */
    public View getCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Writes the three statics and returns an empty Bundle, so the arguments travel only
         * through the statics. When bit 4 is set in the mask, optionEnabled becomes false whatever
         * z is.
         */
        public static Bundle newInstance$default(Companion companion, LatLng location, ArrayList<PlaceSnippet> footPrints, boolean z, int mask) {
            boolean enabled = (mask & 4) != 0 ? false : z;
            Bundle bundle = new Bundle();
            FootPrintDetailFragment.location = location;
            FootPrintDetailFragment.footPrints = footPrints;
            FootPrintDetailFragment.optionEnabled = enabled;
            return bundle;
        }
    }
}
