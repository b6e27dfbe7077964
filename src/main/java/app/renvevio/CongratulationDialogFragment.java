/*
 * Shows a dialog with a CO2 emission message. The amount given at construction is stored in the
 * arguments bundle, read back in onViewCreated, and put in place of the "$[X]" token of a
 * localized string. Views are looked up through a per-instance cache that onDestroyView empties.
 * The done, Facebook and Twitter controls each get a click handler from another package, built
 * with this fragment and a number.
 */
package app.renvevio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;
import java.util.Map;

import checks.Preconditions;
import strings.StringResolver;
import text.StringUtils;

public final class CongratulationDialogFragment extends androidx.fragment.app.DialogFragment {
    public static final int DEFAULT_INT = 0;
    public final String co2Amount;
    /**
     * Maps each view id to the view found under getView(); filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /** The system re-creates the dialog through this constructor (after a rotation or a process restore). */
    public CongratulationDialogFragment() {
        this(null);
    }

    public CongratulationDialogFragment(String co2Amount) {
        this.co2Amount = co2Amount;
        // The amount is kept in the arguments too, so that a re-created dialog shows it again.
        Bundle arguments = new Bundle();
        arguments.putString("com.pelnelio.scm.CO2_AMOUNT", co2Amount);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.dr_congratulation_dialog, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here stops findCachedView from returning views of the destroyed
        // hierarchy once a new view is created.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((SCMButton) findCachedView(R.id.doneBtn)).setOnClickListener(new app.dashboard2.ClickDispatcher(this, 1));
        TextView welcomeText = (SCMTextView) findCachedView(R.id.txtWelcome);
        String message = StringResolver.resolve(R.string.ML_DR_CO2_emission);
        // The amount is read from the arguments rather than the field, so the value survives
        // re-creation through the no-argument constructor.
        String co2Amount = requireArguments().getString("com.pelnelio.scm.CO2_AMOUNT");
        // A missing amount becomes an empty string, so the token is removed instead of the text
        // "null" being shown.
        welcomeText.setText(StringUtils.replace$default(message, "$[X]", co2Amount == null ? "" : co2Amount, false, 4));
        ((RelativeLayout) findCachedView(R.id.rlFacebook)).setOnClickListener(new widget.ClickDispatcher(this, 6));
        ((RelativeLayout) findCachedView(R.id.rltwitter)).setOnClickListener(new app.mfa.ClickDispatcher(this, 3));
    }

    /**
     * Returns the cached view for id if there is one; otherwise searches the current root view
     * once and caches a hit. It returns null when the view is not created yet or the id is absent,
     * and a miss is not cached, so a later call searches again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null || (view = rootView.findViewById(id)) == null) {
            return null;
        }
        map.put(Integer.valueOf(id), view);
        return view;
    }
}
