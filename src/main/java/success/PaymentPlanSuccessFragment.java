/*
 * Shows a full-screen dialog that cannot be cancelled and reports a finished payment plan. It
 * reads a status colour, icon, text fields, a button label and a JSON list of review items from
 * the fragment arguments, fills the inflated layout, and lists the items in a RecyclerView. Every
 * view lookup goes through findCachedView, which stores hits in viewCache. onDestroyView and
 * unbindViews empty that cache so a recreated hierarchy is searched again. onViewCreated depends
 * on onCreateView having inflated the layout, because getView() is the root that findCachedView
 * searches.
 */
package success;

import profile.ClickDispatcher;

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

public final class PaymentPlanSuccessFragment extends StatusBarDialogFragment {

    /**
     * Maps a view id to the view found under getView(); only non-null lookups are stored.
     */
    public Map<Integer,View> viewCache = new LinkedHashMap<>();

    /**
     * Fill colour for the round status badge; it stays this green resource colour unless the
     * arguments carry a status colour.
     */
    public int statusColor = GlobalAccess.getGlobalAppContext().getColor(R.color.icon_color_green);

    public String statusIconCode = AppUtils2.getStringChecked(R.string.scm_check, "GlobalAccess.getGlobalAp…tring(R.string.scm_check)");

    public String transactionStatusLabel =  "";

    public String transactionId =  "";

    public String transactionMessage =  "";

    /**
     * Text for the done button, and the fallback when the arguments have no action label.
     */
    public String actionLabel = StringResolver.getString(R.string.ML_Common_Done);

    /**
     * Review rows for the list, refilled from the arguments' JSON on each onViewCreated.
     */
    public ArrayList<ReviewItem> items = new ArrayList<>();

    public ValidationCallback detailsHolder = null;

    public PaymentPlanSuccessFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_plan_success, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment's normal style, and the app theme takes the place of the
        // default dialog theme.
        this.setStyle(0,R.style.AppTheme);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, views from the destroyed hierarchy would be handed back after the view is
        // recreated.
        viewCache.clear();
    }

    @Override
    public void unbindViews() {
        viewCache.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        // Outside touches and the back key are both ignored, so the done button's listener is the
        // exit this class sets up.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT for width and height, so the window fills the screen.
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // The key is checked first because getInt without a default returns 0 for a missing
            // key, which would replace the green default.
            if (arguments.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
                this.statusColor = arguments.getInt("com.pelnelio.scm_STATUS_COLOR");
            }

            String value;
            if (arguments.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
                // The current icon code is the fallback when the key is present but holds null.
                value = arguments.getString("com.pelnelio.scm_STATUS_ICON_CODE", this.statusIconCode);
                this.statusIconCode = value;
            }

            // These three labels fall back to empty strings when their keys are missing, so
            // earlier values are not kept.
            value = arguments.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "");
            this.transactionStatusLabel = value;
            value = arguments.getString("com.pelnelio.scm_TRANSACTION_ID", "");
            this.transactionId = value;
            value = arguments.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "");
            this.transactionMessage = value;
            value = arguments.getString("com.pelnelio.scm_ACTION_LABEL", this.actionLabel);
            this.actionLabel = value;
            // A missing items key yields the text of an empty JSON array, "[]", which parses to no
            // rows.
            String itemsString = arguments.getString("com.pelnelio.scm_ITEMS", (new JSONArray()).toString());
            // Cleared before parsing so a later onViewCreated, after the view is recreated, does
            // not append duplicates.
            this.items.clear();
            ArrayList<ReviewItem> itemList = this.items;
            // Rows collect here and are added only after the whole array parses, so a failure
            // leaves items empty rather than half filled.
            ArrayList<ReviewItem> parsedItems = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(itemsString);
                if (jsonArray.length() > 0) {
                    int length = jsonArray.length();
                    for (int index = 0; index < length; index++) {
                        // Each element must be a JSON object, or JSONException is thrown. Missing
                        // fields become empty strings or false, so {"title":"A"} gives
                        // ReviewItem("", "A", "", false).
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        String icon = jsonObject.optString("icon", "");
                        String title = jsonObject.optString("title", "");
                        String subTitle = jsonObject.optString("sub_title", "");
                        boolean isCard = jsonObject.optBoolean("is_card", false);
                        parsedItems.add(new ReviewItem(icon, title, subTitle, isCard));
                    }
                }
            } catch (JSONException e) {
                // The checked JSONException is rethrown unchanged, so malformed item JSON ends
                // onViewCreated with that exception.
                throw sneakyThrow(e);
            }
            itemList.addAll(parsedItems);
        }

        // Builds the badge background from shape code 1 filled with statusColor, after the
        // arguments may have replaced that colour.
        DrawableBuilder builder = new DrawableBuilder();
        DrawableParams params = builder.params;
        params.shape = 1;
        params.fillColor = this.statusColor;
        Drawable background = builder.build();
        IconTextView statusIcon = (IconTextView)findCachedView(R.id.icStatus);
        if (statusIcon != null) {
            statusIcon.setBackground(background);
        }

        // This second lookup is answered from viewCache, which the first lookup filled.
        statusIcon = (IconTextView)findCachedView(R.id.icStatus);
        if (statusIcon != null) {
            statusIcon.setText(this.statusIconCode);
        }

        SCMTextView textView = (SCMTextView)findCachedView(R.id.tvStatus);
        if (textView != null) {
            // This screen shows a fixed success string here. transactionStatusLabel goes to
            // tvInstallmentFrequency below.
            textView.setText(StringResolver.getString(R.string.ML_Msg_Sucess));
        }

        textView = (SCMTextView)findCachedView(R.id.tvAmount);
        if (textView != null) {
            textView.setText(this.transactionId);
        }

        SCMButton button = (SCMButton)findCachedView(R.id.btnDone);
        if (button != null) {
            button.setText(this.actionLabel);
        }

        textView = (SCMTextView)findCachedView(R.id.tvCreatedOn);
        if (textView != null) {
            textView.setText(this.transactionMessage);
        }

        textView = (SCMTextView)findCachedView(R.id.tvInstallmentFrequency);
        if (textView != null) {
            textView.setText(this.transactionStatusLabel);
        }

        Context context = this.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.rcvReviewItems);
        if (recyclerView != null) {
            // A RecyclerView lays out no rows until it has a layout manager.
            recyclerView.setLayoutManager(layoutManager);
        }

        button = (SCMButton)findCachedView(R.id.btnDone);
        if (button != null) {
            // Clicks are forwarded to a ClickDispatcher built from this fragment and the code 26.
            button.setOnClickListener(new ClickDispatcher(this, 26));
        }

        ArrayList viewModels;
        viewModels = new ArrayList();
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            ReviewItem item = (ReviewItem)iterator.next();
            viewModels.add(new ReviewItemBinder.ReviewItems.ReviewItemViewModel(item));
        }

        DelegateManager delegateManager = new DelegateManager();
        // Registers ReviewItemBinder under key 1 in the manager that MultiTypeAdapter consults to
        // bind the wrapped rows.
        delegateManager.addDelegate(1, new ReviewItemBinder());
        MultiTypeAdapter mAdapter = new MultiTypeAdapter(viewModels, delegateManager);
        RecyclerView reviewList = (RecyclerView)findCachedView(R.id.rcvReviewItems);
        if (reviewList != null) {
            reviewList.setAdapter(mAdapter);
        }
    }

    /**
     * Returns the view for an id from viewCache, or else by searching getView(). It returns null
     * when the root is gone or has no such id, and that null is not cached, so later calls search
     * again.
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
        // The cast to T is erased, so the original throwable is thrown as is, and the compiler
        // infers an unchecked T at the call site. No return value is ever produced.
        throw (T) thrown;
    }
}
