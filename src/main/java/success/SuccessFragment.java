/*
 * Shows a success screen as an ordinary fragment, not a dialog. It takes a status colour, icon,
 * labels, a button label and a JSON list of review items from its arguments and renders them into
 * the layout and a RecyclerView. Views are reached through findCachedView, backed by viewCache39,
 * which clearViews and onDestroyView empty. The loading hooks do nothing and no toolbar
 * configuration is supplied, so the screen shows only the data passed in its arguments.
 */
package success;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import app.clicks.ClickHandler;

import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;

import app.billing.ui.AppUtils2;
import app.review.ReviewItem;
import drawables.DrawableBuilder;
import drawables.DrawableParams;
import strings.StringResolver;
import review.ReviewItemAdapter;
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
public final class SuccessFragment extends BaseFragment {
    /**
     * Per-view cache of id to view under the current root; only found views are stored.
     */
    public Map<Integer,View> viewCache39 = new LinkedHashMap<>();

    /**
     * Badge fill colour; the arguments may override this green resource colour.
     */
    public int statusColor = GlobalAccess.getGlobalAppContext().getColor(R.color.icon_color_green);

    public String statusIconCode = AppUtils2.getStringChecked(R.string.scm_check, "GlobalAccess.getGlobalAp…tring(R.string.scm_check)");

    public String transactionStatusLabel =  "";

    public String transactionId =  "";

    public String transactionMessage =  "";

    /**
     * Done-button text, used when the arguments have no action label.
     */
    public String actionLabel = StringResolver.getString(R.string.ML_Common_Done);

    /**
     * Rows for the review list, rebuilt from the arguments each time the view is created.
     */
    public ArrayList<ReviewItem> items = new ArrayList<>();

    public SuccessFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_success, container, false);
    }

    @Override
    public void clearViews() {
        viewCache39.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy and would be stale after the view is
        // recreated.
        viewCache39.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            if (arguments.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
                // Guarded because getInt returns 0 for a missing key, which would replace the
                // default colour.
                this.statusColor = arguments.getInt("com.pelnelio.scm_STATUS_COLOR");
            }

            String value;
            if (arguments.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
                // The present icon code is kept if the stored value is null.
                value = arguments.getString("com.pelnelio.scm_STATUS_ICON_CODE", this.statusIconCode);
                this.statusIconCode = value;
            }

            // Absent keys reset these three labels to empty strings.
            value = arguments.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "");
            this.transactionStatusLabel = value;
            value = arguments.getString("com.pelnelio.scm_TRANSACTION_ID", "");
            this.transactionId = value;
            value = arguments.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "");
            this.transactionMessage = value;
            value = arguments.getString("com.pelnelio.scm_ACTION_LABEL", this.actionLabel);
            this.actionLabel = value;
            // If the key is missing, "[]" is parsed and no rows result.
            String itemsString = arguments.getString("com.pelnelio.scm_ITEMS", (new JSONArray()).toString());
            // Cleared so a recreated view does not list the items twice.
            this.items.clear();
            ArrayList<ReviewItem> itemList = this.items;
            // Rows go into a separate list first, so items is only filled once every element has
            // parsed.
            ArrayList<ReviewItem> parsedItems = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(itemsString);
                if (jsonArray.length() > 0) {
                    int length = jsonArray.length();
                    for (int index = 0; index < length; index++) {
                        // Elements must be objects or JSONException follows. Missing keys default
                        // to "" and false, so {"sub_title":"B"} becomes ReviewItem("", "", "B",
                        // false).
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        String icon = jsonObject.optString("icon", "");
                        String title = jsonObject.optString("title", "");
                        String subTitle = jsonObject.optString("sub_title", "");
                        boolean isCard = jsonObject.optBoolean("is_card", false);
                        parsedItems.add(new ReviewItem(icon, title, subTitle, isCard));
                    }
                }
            } catch (JSONException e) {
                // The JSONException propagates unchecked and unwrapped out of onViewCreated.
                throw sneakyThrow(e);
            }
            itemList.addAll(parsedItems);
        }

        // The badge background uses shape code 1 and the colour settled above.
        DrawableBuilder builder = new DrawableBuilder();
        DrawableParams params = builder.params;
        params.shape = 1;
        params.fillColor = this.statusColor;
        Drawable background = builder.build();
        IconTextView statusIcon = (IconTextView)this.findCachedView(R.id.icStatus);
        if (statusIcon != null) {
            statusIcon.setBackground(background);
        }

        // The cache filled by the previous call answers this lookup.
        statusIcon = (IconTextView)this.findCachedView(R.id.icStatus);
        if (statusIcon != null) {
            statusIcon.setText(this.statusIconCode);
        }

        SCMTextView textView = (SCMTextView)this.findCachedView(R.id.tvStatus);
        if (textView != null) {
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

        button = (SCMButton)this.findCachedView(R.id.btnDownloadReceipt);
        // The receipt download button is always hidden on this screen.
        button.setVisibility(View.GONE);
        Context context = this.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.rcvReviewItems);
        if (recyclerView != null) {
            // A layout manager is needed before the RecyclerView can place any rows.
            recyclerView.setLayoutManager(layoutManager);
        }

        button = (SCMButton)this.findCachedView(R.id.btnDone);
        if (button != null) {
            // The done button reports clicks through a ClickHandler built from this fragment and
            // the code 16.
            button.setOnClickListener(new ClickHandler(this, 16));
        }

        ArrayList viewModels;
        viewModels = new ArrayList();
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            ReviewItem item = (ReviewItem)iterator.next();
            // Each item is wrapped in the ModuleData type that ReviewItemAdapter binds.
            viewModels.add(new ReviewItemAdapter.ItemViewModule.ModuleData(item));
        }
        DelegateManager delegateManager = new DelegateManager();
        // ReviewItemAdapter serves view type key 1 through the delegate manager passed to
        // MultiTypeAdapter.
        delegateManager.addDelegate(1, new ReviewItemAdapter());
        MultiTypeAdapter mAdapter = new MultiTypeAdapter(viewModels, delegateManager);
        RecyclerView reviewList = (RecyclerView)this.findCachedView(R.id.rcvReviewItems);
        if (reviewList != null) {
            reviewList.setAdapter(mAdapter);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // No toolbar configuration is supplied for this screen.
        return null;
    }

    /**
     * A miss searches getView() and stores only a found view. It returns null if there is no root
     * or no view with that id, and the next call then searches again.
     */
    public View findCachedView(int re) {
        Map cache = viewCache39;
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
        // The unchecked cast is erased, so the checked exception is rethrown as is without a
        // throws clause at the caller.
        throw (T) thrown;
    }
}
