/*
 * Shows a full-screen registration success dialog that cannot be cancelled. It reads a status
 * colour, icon, labels, a login-help mode and a JSON list of review items from the arguments, then
 * fills the inflated layout and a RecyclerView of review rows. All view access goes through
 * findCachedView and its viewCache, which is emptied whenever the view is destroyed or unbound.
 * The arguments are read in onViewCreated, after the layout exists, so the fields hold their
 * initial values until then.
 */
package success;

import app.loginhelp.ClickDispatcher;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import app.billing.ui.AppUtils2;
import app.forms.ValidationCallback;
import app.ui.StatusBarDialogFragment;
import app.review.ReviewItem;
import drawables.DrawableBuilder;
import drawables.DrawableParams;
import strings.StringResolver;
import review.ReviewItemBinder;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple [Fragment] subclass.
 */
public final class RegistrationSuccessFragment extends StatusBarDialogFragment {
    /**
     * Holds views found by id under the current root, so repeated lookups skip findViewById;
     * misses are never stored.
     */
    public Map<Integer,View> viewCache = new LinkedHashMap<>();

    /**
     * Badge colour, green unless the arguments supply another.
     */
    public int statusColor = GlobalAccess.getGlobalAppContext().getColor(R.color.icon_color_green);

    public String statusIconCode = AppUtils2.getStringChecked(R.string.scm_check, "GlobalAccess.getGlobalAp…tring(R.string.scm_check)");

    public String transactionStatusLabel =  "";

    public String transactionId =  "";

    public String transactionMessage =  "";

    /**
     * Done-button text, kept when the arguments carry no action label.
     */
    public String actionLabel = StringResolver.getString(R.string.ML_Common_Done);

    public ArrayList<ReviewItem> items = new ArrayList<>();

    public ValidationCallback detailsHolder = null;

    /**
     * Login-help mode read from the arguments; the value 2 hides the message row.
     */
    public int loginHelpFor = 1;

    public RegistrationSuccessFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_registration_success, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment's normal style, and the app theme replaces the default dialog
        // theme.
        this.setStyle(0,R.style.AppTheme);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views of the old hierarchy so they are not returned after the view is recreated.
        viewCache.clear();
    }

    @Override
    public void unbindViews() {
        viewCache.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() can be null when the fragment is not shown as a dialog, so every step below
        // checks it.
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        if (dialog != null) {
            // Together with the line above, this blocks dismissal by outside touch or the back
            // key.
            dialog.setCancelable(false);
        }

        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Only overwritten when present, since getInt would otherwise give 0 and replace the
            // green default.
            if (arguments.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
                this.statusColor = arguments.getInt("com.pelnelio.scm_STATUS_COLOR");
            }

            String value;
            if (arguments.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
                // The existing icon code is the fallback if the key maps to null.
                value = arguments.getString("com.pelnelio.scm_STATUS_ICON_CODE", this.statusIconCode);
                this.statusIconCode = value;
            }

            // Missing status, id and message keys each become an empty string.
            value = arguments.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "");
            this.transactionStatusLabel = value;
            value = arguments.getString("com.pelnelio.scm_TRANSACTION_ID", "");
            this.transactionId = value;
            value = arguments.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "");
            this.transactionMessage = value;
            value = arguments.getString("com.pelnelio.scm_ACTION_LABEL", this.actionLabel);
            this.actionLabel = value;
            // This read has no default, so a missing key gives 0 and replaces the initial 1. Only
            // 2 changes the layout below.
            this.loginHelpFor = arguments.getInt("com.pelnelio.scm_LOGIN_HELP_FOR");
            // With no items key the text "[]" is parsed, which gives an empty list.
            String itemsString = arguments.getString("com.pelnelio.scm_ITEMS", (new JSONArray()).toString());
            // Emptied first so rebuilding the view does not duplicate rows.
            this.items.clear();
            ArrayList<ReviewItem> itemList = this.items;
            // Parsed rows are held apart and added only after the loop finishes, so a parse error
            // leaves items empty.
            ArrayList<ReviewItem> parsedItems = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(itemsString);
                if (jsonArray.length() > 0) {
                    int length = jsonArray.length();
                    for (int index = 0; index < length; index++) {
                        // A non-object element throws JSONException. Absent fields default to ""
                        // or false, so {"icon":"x","is_card":true} becomes ReviewItem("x", "", "",
                        // true).
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        String icon = jsonObject.optString("icon", "");
                        String title = jsonObject.optString("title", "");
                        String subTitle = jsonObject.optString("sub_title", "");
                        boolean isCard = jsonObject.optBoolean("is_card", false);
                        parsedItems.add(new ReviewItem(icon, title, subTitle, isCard));
                    }
                }
            } catch (JSONException e) {
                // Rethrows the checked exception without wrapping, so bad item JSON stops
                // onViewCreated.
                throw sneakyThrow(e);
            }
            itemList.addAll(parsedItems);
        }

        // The badge background is built after the arguments are read so it uses the possibly
        // overridden statusColor with shape code 1.
        DrawableBuilder builder = new DrawableBuilder();
        DrawableParams params = builder.params;
        params.shape = 1;
        params.fillColor = this.statusColor;
        Drawable background = builder.build();
        IconTextView statusIcon = (IconTextView)this.findCachedView(R.id.icStatus);
        if (statusIcon != null) {
            statusIcon.setBackground(background);
        }

        // Served from viewCache, filled by the previous lookup.
        statusIcon = (IconTextView)this.findCachedView(R.id.icStatus);
        if (statusIcon != null) {
            statusIcon.setText(this.statusIconCode);
        }

        SCMTextView textView = (SCMTextView)this.findCachedView(R.id.tvStatus);
        if (textView != null) {
            // Here, unlike the payment-plan screen, the status label itself fills tvStatus.
            textView.setText(this.transactionStatusLabel);
        }

        textView = (SCMTextView)this.findCachedView(R.id.tvTransactionID);
        if (textView != null) {
            textView.setText(this.transactionId);
        }

        textView = (SCMTextView)this.findCachedView(R.id.tvMessage);
        if (textView != null) {
            textView.setText(this.transactionMessage);
        }

        SCMButton button = (SCMButton)this.findCachedView(R.id.btnDone);
        if (button != null) {
            button.setText(this.actionLabel);
        }

        Context context;
        if (this.loginHelpFor == 2) {
            textView = (SCMTextView)this.findCachedView(R.id.tvMessage);
            // With mode 2 the message row is removed from layout, even though its text was set
            // above.
            textView.setVisibility(View.GONE);
        }

        context = this.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.rcvReviewItems);
        if (recyclerView != null) {
            // The layout manager must be set for the RecyclerView to lay out rows.
            recyclerView.setLayoutManager(layoutManager);
        }

        button = (SCMButton)this.findCachedView(R.id.btnDone);
        if (button != null) {
            // Clicks are forwarded to a ClickDispatcher built from this fragment and the code 20.
            button.setOnClickListener(new ClickDispatcher(this, 20));
        }

        ArrayList viewModels;
        viewModels = new ArrayList();
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            ReviewItem item = (ReviewItem)iterator.next();
            // Wraps each parsed item in the view model type that ReviewItemBinder binds.
            viewModels.add(new ReviewItemBinder.ReviewItems.ReviewItemViewModel(item));
        }

        DelegateManager delegateManager = new DelegateManager();
        // ReviewItemBinder is registered under key 1, and the adapter looks up delegates through
        // this manager.
        delegateManager.addDelegate(1, new ReviewItemBinder());
        MultiTypeAdapter reviewAdapter = new MultiTypeAdapter(viewModels, delegateManager);
        RecyclerView reviewList = (RecyclerView)this.findCachedView(R.id.rcvReviewItems);
        if (reviewList != null) {
            reviewList.setAdapter(reviewAdapter);
        }
    }

    /**
     * Cache-first lookup: a hit comes from viewCache, and a miss searches getView() and caches
     * only a non-null result. It returns null when there is no root or no matching id.
     */
    public View findCachedView(int re) {
        Map cache = viewCache;
        View view = (View)cache.get(re);
        View result = view;
        if (view == null) {
            view = this.getView();
            if (view != null) {
                result = view.findViewById(re);
                if (result != null) {
                    cache.put(re, result);
                }
            } else {
                result = view;
            }
        }

        return result;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure turns the cast into no check, so the checked throwable leaves this
        // method undeclared. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
