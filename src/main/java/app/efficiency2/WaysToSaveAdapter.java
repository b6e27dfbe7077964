/*
 * Binds PromotionDetail items to cards in a RecyclerView. Each bind fills the title, description,
 * counts and image, then wires the share, read-more and enrol clicks to dispatcher objects that
 * carry the row position. The image is fetched with an encryption key chosen by login state, and
 * the same key goes into the image URL. Which enrol controls appear depends on login state, the
 * item's categoryId and permission strings, and since rows are recycled every visibility is set
 * again on each bind.
 */
package app.efficiency2;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

import app.common.CommonHelper;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;
import app.model.PromotionDetail;
import app.ui.click.AdapterActionClickListener;
import faq.ClickDispatcher;
import checks.Preconditions;

public final class WaysToSaveAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Kept by reference from the caller; ViewClickListener reads it by position to find an item's
     * enrol link.
     */
    public final ArrayList<PromotionDetail> waysToSaveList;
    public SaveCallback callback;
    public ActionListener detailListener;
    public WaysToSaveItemListener itemListener;
    /**
     * Created once from context in the constructor and reused by onCreateViewHolder for every row.
     */
    public final LayoutInflater inflater;

    /**
     * Passed with the row position to the read-more click dispatcher.
     */
    public interface WaysToSaveItemListener {
        void onItemClick(PromotionDetail data);
    }

    /**
     * Passed with the row position to the share button's click listener.
     */
    public interface ActionListener {
        void onShareClick(PromotionDetail data);
    }

    public interface SaveCallback {
    }

    public WaysToSaveAdapter(
            Context context,
            ArrayList<PromotionDetail> waysToSaveDataList,
            WaysToSaveItemListener listener,
            ActionListener detailAction,
            SaveCallback saveListener
    ) {
        // Only the list is checked; context is not checked here, although LayoutInflater.from uses
        // it straight away.
        Preconditions.checkNotNullParameter(waysToSaveDataList, "waysToSaveDataList");
        this.context = context;
        this.waysToSaveList = waysToSaveDataList;
        this.itemListener = listener;
        this.detailListener = detailAction;
        this.callback = saveListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return waysToSaveList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Preconditions.checkNotNullParameter(holder, "holder");
        WaysToSaveViewHolder viewHolder = (WaysToSaveViewHolder) holder;
        // Read on each bind, so replacing either listener field affects only rows bound
        // afterwards.
        final WaysToSaveItemListener listener = this.itemListener;
        final ActionListener detailAction = this.detailListener;

        CommonHelper.AppHelper appHelper = CommonHelper.helper;
        Preconditions.checkNotNullExpressionValue(viewHolder.readMoreText, "txtReadMore");
        appHelper.underlineText(viewHolder.readMoreText);

        viewHolder.titleText.setText(waysToSaveList.get(position).getTitle());

        String subtitle = waysToSaveList.get(position).getDescription();
        // Converted to Spanned so that markup in the description is rendered, not shown as raw
        // text.
        viewHolder.subtitleText.setText(appHelper.toSpanned(subtitle));

        viewHolder.viewCountText.setText(waysToSaveList.get(position).getViews());

        viewHolder.likeCountText.setText(waysToSaveList.get(position).getLikeCount());

        viewHolder.enrollCountText.setText(
                waysToSaveList.get(position).getAddedCount()
        );

        // areEqual also copes with a null category. For category "1" the label becomes the
        // save-up-to text, and the count view set just above is overwritten with currency plus
        // saving, e.g. "$" and "25" give "$25".
        if (Preconditions.areEqual(waysToSaveList.get(position).getCategoryId(), "1")) {
            TextView saveUptoText = viewHolder.enrollText;
            if (saveUptoText != null) {
                saveUptoText.setText(appHelper.getResourceString(R.string.ML_EnergyEfficiency_Lbl_SaveUpto));
            }

            String savingsText = appHelper.getCurrencyFormat() + waysToSaveList.get(position).getSavingValue();
            TextView savingsView = viewHolder.enrollCountText;
            if (savingsView != null) {
                savingsView.setText(savingsText);
            }
        }

        // Mode 3 tells the shared click listener to send this row's item to the share action.
        viewHolder.shareButton.setOnClickListener(
                new AdapterActionClickListener(detailAction, this, position, 3)
        );

        SessionManager sessionManager = SessionManager.INSTANCE;
        // The key depends on login state and is used both in the image URL and by the loader.
        final String encKey = SessionManager.hasLoginData()
                ? SessionManager.getEncryptionKey()
                : SessionManager.getPreLoginEncKey();

        Context context = this.context;
        Preconditions.checkNotNullParameter(context, "context");

        final GlideImageLoader imageLoader = GlideImageLoader.INSTANCE;
        Uri imageUri = Uri.parse(appHelper.buildUploadUrl(
                waysToSaveList.get(position).getImageUrl(),
                "Efficiency",
                encKey
        ));

        Preconditions.checkNotNullExpressionValue(imageUri, "parse(Utility.createImag\u2026URL,\"Efficiency\",encKey))");

        ImageView waysToSaveImage = viewHolder.iconImage;
        Preconditions.checkNotNullExpressionValue(waysToSaveImage, "waysToSaveImage");

        ImageLoader.Defaults.loadWithDefaults(
                imageLoader,
                imageUri,
                encKey,
                waysToSaveImage,
                0,
                0,
                null,
                null,
                1,
                120,
                null
        );

        TextView readMoreView = viewHolder.readMoreText;
        WaysToSaveAdapter adapterRef = this;
        // Mode 2 tells the dispatcher to send this row's item to the item listener.
        readMoreView.setOnClickListener(new ClickDispatcher(listener, adapterRef, position, 2));

        // This layout is hidden on every bind, whatever the login state or category.
        viewHolder.enrollLayout.setVisibility(View.GONE);

        // Logged out: share and enrol controls go, and the container is INVISIBLE, not GONE, so it
        // still takes up its space.
        if (!SessionManager.hasLoginData()) {
            viewHolder.shareButton.setVisibility(View.GONE);
            viewHolder.enrollButton.setVisibility(View.GONE);
            viewHolder.enrolledLayout.setVisibility(View.GONE);
            viewHolder.enrollRelativeLayout.setVisibility(View.INVISIBLE);
        } else {
            // Category "2" hides all enrol controls. Others show the container and button, except
            // category "1", which hides the button but still sets its Add Tip text; other
            // categories get the Enroll text.
            if (!waysToSaveList.get(position).getCategoryId().equals("2")) {
                viewHolder.enrollRelativeLayout.setVisibility(View.VISIBLE);
                viewHolder.enrolledLayout.setVisibility(View.GONE);
                viewHolder.enrollButton.setVisibility(View.VISIBLE);
                if (waysToSaveList.get(position).getCategoryId().equals("1")) {
                    viewHolder.enrollButton.setVisibility(View.GONE);
                    viewHolder.enrollButton.setText(appHelper.getResourceString(R.string.ML_SvngTips_Button_AddTip));
                } else {
                    viewHolder.enrollButton.setText(appHelper.getResourceString(R.string.ML_Enroll));
                }
            } else {
                viewHolder.enrollButton.setVisibility(View.GONE);
                viewHolder.enrolledLayout.setVisibility(View.GONE);
                viewHolder.enrollRelativeLayout.setVisibility(View.INVISIBLE);
            }

            // Categories "3", "4" and "1" each hide the enrol button when the matching permission
            // string is missing, after the visibility set above.
            if (waysToSaveList.get(position).getCategoryId().equals("3")
                    && !appHelper.hasPermission("Efficiency.Rebates.Enroll Button.EditOnly")) {
                Button enrollBtn = viewHolder.enrollButton;
                Preconditions.checkNotNullExpressionValue(enrollBtn, "enrollBtn");
                ViewUtilsKt.hideView(enrollBtn);
            }

            if (waysToSaveList.get(position).getCategoryId().equals("4")
                    && !appHelper.hasPermission("Efficiency.Program.Enroll Button.EditOnly")) {
                Button enrollBtn = viewHolder.enrollButton;
                Preconditions.checkNotNullExpressionValue(enrollBtn, "enrollBtn");
                ViewUtilsKt.hideView(enrollBtn);
            }

            if (waysToSaveList.get(position).getCategoryId().equals("1")
                    && !appHelper.hasPermission("Efficiency.SavingTips.AddTipButton.EditOnly")) {
                Button enrollBtn = viewHolder.enrollButton;
                Preconditions.checkNotNullExpressionValue(enrollBtn, "enrollBtn");
                ViewUtilsKt.hideView(enrollBtn);
            }

            Button enrollButton = viewHolder.enrollButton;
            WaysToSaveAdapter adapterRef2 = this;
            // Set only for logged-in users; mode 0 opens this row's enrol link.
            enrollButton.setOnClickListener(new ViewClickListener(adapterRef2, position, 0));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Preconditions.checkNotNullParameter(parent, "parent");
        View view = this.inflater.inflate(R.layout.waystosave_item_cell, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "mInflater.inflate(R.layo\u2026item_cell, parent, false)");
        return new WaysToSaveViewHolder(view);
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter; all views are looked up once
     * per inflated row.
     */
    public final class WaysToSaveViewHolder extends RecyclerView.ViewHolder {
        public static final int defaultValue = 0;
        public final TextView titleText;
        public final TextView subtitleText;
        public final TextView readMoreText;
        public final ImageView iconImage;
        public final TextView viewCountText;
        public final TextView enrollCountText;
        public final TextView likeCountText;
        public final Button enrollButton;
        public final LinearLayout enrollLayout;
        public final LinearLayout enrolledLayout;
        public final IconTextView shareButton;
        public final RelativeLayout enrollRelativeLayout;
        public final TextView enrollText;

        public WaysToSaveViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.lblTitle);
            subtitleText = itemView.findViewById(R.id.tvSubTitle);
            readMoreText = itemView.findViewById(R.id.tvReadMore);
            iconImage = itemView.findViewById(R.id.icon);
            viewCountText = itemView.findViewById(R.id.viewCountTv);
            enrollCountText = itemView.findViewById(R.id.enrollCountTv);
            likeCountText = itemView.findViewById(R.id.likeCountTv);
            enrollButton = itemView.findViewById(R.id.enrollButton);
            enrollLayout = itemView.findViewById(R.id.llEnroll);
            enrolledLayout = itemView.findViewById(R.id.llEnrolled);
            TextView enrolledMessage = itemView.findViewById(R.id.enrolledMessage);
            shareButton = itemView.findViewById(R.id.shareBtn);
            enrollRelativeLayout = itemView.findViewById(R.id.enroll_rl);
            enrollText = itemView.findViewById(R.id.enrollTv);
        }
    }
}
