/*
 * Shows a full-screen, non-cancellable result dialog for a transaction. Companion.show creates it
 * with an argument Bundle (as made by SuccessArgsBuilder), a validation callback and a
 * DoneListener. onViewCreated reads the arguments over the field defaults, parses the JSON item
 * list into ReviewItem rows, and binds each view through findViewCached, whose cache is cleared
 * when the view goes away. A tap on the auto-pay text reaches the DoneListener through
 * NoteLinkListener, and the download button is hidden when there is no receipt URL.
 */
package success;

import profile.ClickDispatcher;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import app.clicks.ClickHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.CommonHelper;
import app.common.ViewUtilsKt;
import app.billing.ui.AppUtils2;
import app.forms.ValidationCallback;
import app.review.ReviewItem;
import review.ReviewItemAdapter;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;
import drawables.DrawableBuilder;
import strings.StringResolver;
import app.ui.StatusBarDialogFragment;

public final class SuccessDialogFragment extends StatusBarDialogFragment {
    /**
     * Resolved once when the class is initialised, not for each dialog, and shared by all
     * instances.
     */
    public static final String autoPayLabel;
    public static final Companion Companion = new Companion();
    public ValidationCallback callback;
    public DoneListener doneListener;
    /**
     * Used when the arguments carry no color key, which is the case unless the builder's
     * setStatusColor was called.
     */
    public int statusColor = GlobalAccess.getAppContext().getColor(R.color.icon_color_green);
    public String statusIconCode = AppUtils2.getStringChecked(R.string.scm_check, "GlobalAccess.getGlobalAp…tring(R.string.scm_check)");
    public String transactionStatus = "";
    public String note = "";
    public String transactionId = "";
    public String transactionMessage = "";
    public String actionLabel;
    public ArrayList<ReviewItem> items;
    public String receiptUrl;
    /**
     * Maps view ids to views found in the current view tree; it must be emptied whenever that tree
     * is destroyed.
     */
    public Map<Integer, View> viewCache;

    public interface DoneListener {
        void onAutoPayClick();
    }

    public static final class Companion {
        public Companion() {
        }

        public final void show(FragmentManager manager, Bundle bundle, ValidationCallback validationCallback, DoneListener doneListener) {
            // A null manager means nothing is shown and no error is raised.
            if (manager != null) {
                SuccessDialogFragment successDialogFragment = new SuccessDialogFragment();
                successDialogFragment.setArguments(bundle);
                // Callback and listener are set on the instance rather than in the Bundle.
                successDialogFragment.callback = validationCallback;
                successDialogFragment.doneListener = doneListener;
                successDialogFragment.show(manager, "SuccessDialogFragment");
            }
        }
    }

    /** Companion.show in the static form Kotlin callers reach (SuccessDialogFragment.show). */
    public static void show(FragmentManager manager, Bundle bundle, ValidationCallback validationCallback, DoneListener doneListener) {
        Companion.show(manager, bundle, validationCallback, doneListener);
    }

    static {
        String label = StringResolver.getString(R.string.ML_Enroll_autopay_Sel);
        autoPayLabel = label;
    }

    public SuccessDialogFragment() {
        String label = StringResolver.getString(R.string.ML_Common_Done);
        this.actionLabel = label;
        this.items = new ArrayList<>();
        this.receiptUrl = "";
        this.viewCache = new LinkedHashMap();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment's normal style, so the app theme alone controls the dialog's
        // look.
        setStyle(0, R.style.AppTheme);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_success, viewGroup, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Stale views from the destroyed tree would otherwise be returned after the view is
        // recreated.
        this.viewCache.clear();
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Touching outside and pressing back both fail to dismiss it, so the buttons are the
            // only way out.
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // MATCH_PARENT in both directions makes the dialog window fill the screen.
                window.setLayout(-1, -1);
            }
        }
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The color and icon are read only when present, so the field defaults survive a
            // bundle without them.
            if (arguments.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
                this.statusColor = arguments.getInt("com.pelnelio.scm_STATUS_COLOR");
            }
            if (arguments.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
                String string = arguments.getString("com.pelnelio.scm_STATUS_ICON_CODE", this.statusIconCode);
                this.statusIconCode = string;
            }
            String statusLabel = arguments.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "");
            this.transactionStatus = statusLabel;
            String id = arguments.getString("com.pelnelio.scm_TRANSACTION_ID", "");
            this.transactionId = id;
            String message = arguments.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "");
            this.transactionMessage = message;
            String noteText = arguments.getString("com.pelnelio.scm_KEY_NOTE", "");
            this.note = noteText;
            String label = arguments.getString("com.pelnelio.scm_ACTION_LABEL", this.actionLabel);
            this.actionLabel = label;
            arguments.getBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY");
            // Normalised through trimToEmpty before the length check below decides whether the
            // download button stays.
            this.receiptUrl = ViewUtilsKt.trimToEmpty(arguments.getString("com.pelnelio.scm.KEY_RECEIPT_URL"));
            JSONArray emptyArray = new JSONArray();
            // A missing items key falls back to "[]", which parses to no rows.
            String itemsString = arguments.getString("com.pelnelio.scm_ITEMS", emptyArray.toString());
            // Cleared first so a recreated view does not add the items a second time.
            this.items.clear();
            ArrayList<ReviewItem> arrayList = this.items;
            // Parsed into a separate list, so a malformed entry throws before any item reaches
            // this.items.
            ArrayList parsedItems = new ArrayList();
            try {
                JSONArray jsonArray = new JSONArray(itemsString);
                if (jsonArray.length() > 0) {
                    int length = jsonArray.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject jSONObject = jsonArray.getJSONObject(index);
                        // Missing fields become empty strings and a missing is_card becomes false,
                        // but an entry that is not an object makes getJSONObject throw.
                        String icon = jSONObject.optString("icon", "");
                        String title = jSONObject.optString("title", "");
                        String subTitle = jSONObject.optString("sub_title", "");
                        parsedItems.add(new ReviewItem(icon, title, subTitle, jSONObject.optBoolean("is_card", false)));
                    }
                }
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
            arrayList.addAll(parsedItems);
        }
        // A drawable filled with the status color becomes the background of the status icon.
        DrawableBuilder drawableBuilder = new DrawableBuilder();
        drawableBuilder.params.shape = 1;
        drawableBuilder.params.solidColor = this.statusColor;
        Drawable drawable = drawableBuilder.build();
        SCMTextView autoPayText = (SCMTextView) findViewCached(R.id.tvAutoPay);
        if (autoPayText != null) {
            autoPayText.setText(autoPayLabel);
        }
        IconTextView statusIcon = (IconTextView) findViewCached(R.id.icStatus);
        if (statusIcon != null) {
            statusIcon.setBackground(drawable);
        }
        IconTextView statusIconText = (IconTextView) findViewCached(R.id.icStatus);
        if (statusIconText != null) {
            statusIconText.setText(this.statusIconCode);
        }
        SCMTextView statusText = (SCMTextView) findViewCached(R.id.tvStatus);
        if (statusText != null) {
            statusText.setText(this.transactionStatus);
        }
        SCMTextView transactionIdText = (SCMTextView) findViewCached(R.id.tvTransactionID);
        if (transactionIdText != null) {
            transactionIdText.setText(this.transactionId);
        }
        SCMTextView messageText = (SCMTextView) findViewCached(R.id.tvMessage);
        if (messageText != null) {
            messageText.setText(this.transactionMessage);
        }
        SCMButton doneButton = (SCMButton) findViewCached(R.id.btnDone);
        if (doneButton != null) {
            doneButton.setText(this.actionLabel);
        }
        // The note view is revealed and filled only when the note has a value; otherwise its state
        // from the layout is left alone.
        if (ViewUtilsKt.hasValue(this.note)) {
            SCMTextView noteView = (SCMTextView) findViewCached(R.id.tvNote);
            if (noteView != null) {
                ViewUtilsKt.showView(noteView);
            }
            SCMTextView noteTextView = (SCMTextView) findViewCached(R.id.tvNote);
            if (noteTextView != null) {
                noteTextView.setText(this.note);
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvReviewItems);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        boolean noReceipt = false;
        // An empty receipt URL hides the download button; any other value leaves it as the layout
        // defines it.
        if (this.receiptUrl.length() == 0) {
            noReceipt = true;
        }
        if (noReceipt) {
            ((SCMButton) findViewCached(R.id.btnDownloadReceipt)).setVisibility(View.GONE);
        }
        SCMButton downloadButton = (SCMButton) findViewCached(R.id.btnDownloadReceipt);
        if (downloadButton != null) {
            downloadButton.setOnClickListener(new ClickHandler(this, 15));
        }
        SCMButton doneActionButton = (SCMButton) findViewCached(R.id.btnDone);
        if (doneActionButton != null) {
            doneActionButton.setOnClickListener(new ClickDispatcher(this, 25));
        }
        CommonHelper.AppHelper appHelper = CommonHelper.helper;
        SCMTextView autoPayView = (SCMTextView) findViewCached(R.id.tvAutoPay);
        String str = autoPayLabel;
        // The auto-pay label is passed for both text arguments, and taps on it go to
        // NoteLinkListener and from there to doneListener.
        appHelper.applyClickableSpan(autoPayView, str, str, new NoteLinkListener(this));
        ArrayList reviewRows = new ArrayList();
        for (ReviewItem item : this.items) {
            // Each item is wrapped as row data for the delegate registered below under view type
            // 1.
            reviewRows.add(new ReviewItemAdapter.ItemViewModule.ModuleData(item));
        }
        DelegateManager delegateManager = new DelegateManager();
        delegateManager.addDelegate(1, new ReviewItemAdapter());
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(reviewRows, delegateManager);
        RecyclerView reviewItemsView = (RecyclerView) findViewCached(R.id.rcvReviewItems);
        if (reviewItemsView != null) {
            reviewItemsView.setAdapter(multiTypeAdapter);
        }
    }

    @Override
    public void unbindViews() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view or looks it up in the fragment's root view, caching only hits. With
     * no root view or no such id it returns null, caches nothing, and a later call tries again.
     */
    public View findViewCached(int viewId) {
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = Integer.valueOf(viewId);
        View view = map.get(valueOf);
        if (view == null) {
            View rootView = getView();
            if (rootView == null || (view = rootView.findViewById(viewId)) == null) {
                return null;
            }
            map.put(valueOf, view);
        }
        return view;
    }

    // Rethrows a checked exception without wrapping or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
