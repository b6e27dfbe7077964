/*
 * Fragment that shows one text label filled from the title argument stored under
 * com.pelnelio.scm.TITLE. newInstance builds the argument bundle. getToolbarConfig uses the same
 * title for a page toolbar only when the fragment has no parent. onViewCreated finds the label
 * once and caches it in viewCache; clearViews and onDestroyView empty that cache, so a recreated
 * view is looked up afresh.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.billing.ui.AutoPayUtils;
import checks.Preconditions;

public final class PlaceholderFragment extends BaseFragment {
    /**
     * Views keyed by resource id; they are valid only while the current layout exists.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public String title = "";

    public PlaceholderFragment() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // A nested fragment returns null, so only a top-level placeholder gets its own toolbar.
        if (getParentFragment() == null) {
            Bundle args = getArguments();
            // A missing bundle gives null and a missing key gives the empty default; both end up
            // as an empty title.
            String title = args != null ? args.getString("com.pelnelio.scm.TITLE", "") : null;
            return BaseFragment.buildToolbarPage(
                    this,
                    title != null ? title : "",
                    null,
                    null,
                    false,
                    14, null
            );
        } else {
            return null;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_placeholder, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle args = getArguments();
        String title = args != null ? args.getString("com.pelnelio.scm.TITLE", "") : null;
        this.title = title != null ? title : "";
        // The cache is read first. On a miss, the label is searched for in the fragment's root
        // view and cached only when found, so a missing label is searched for again on the next
        // call.
        View tv = viewCache.get(R.id.tvLabel);
        if (tv == null) {
            View view2 = getView();
            if (view2 != null) {
                View viewById = view2.findViewById(R.id.tvLabel);
                if (viewById != null) {
                    viewCache.put(R.id.tvLabel, viewById);
                    tv = viewById;
                } else {
                    tv = null;
                }
            } else {
                tv = null;
            }
        }
        // The cast requires tvLabel in fragment_placeholder to be an SCMTextView.
        SCMTextView label = (SCMTextView) tv;
        if (label != null) {
            label.setText(this.title);
        }
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    /**
     * Extra arguments are added after the title, so a "com.pelnelio.scm.TITLE" key in them replaces
     * str.
     */
    public static final PlaceholderFragment newInstance(String str, Bundle bundle) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle2 = AutoPayUtils.bundleOf("com.pelnelio.scm.TITLE", str);
        if (bundle != null) {
            bundle2.putAll(bundle);
        }
        // With a null extra bundle, the title is the only argument.
        fragment.setArguments(bundle2);
        return fragment;
    }
}
