/*
 * Shows a list of PromotionDetail items as RecyclerView rows. Each row is inflated from
 * my_application_item_cell, and its child views are looked up once by ApplicationViewHolder.
 * onBindViewHolder then fills in the title and the description, and loads the image. The image URL
 * is built from the item's image path and an encryption key that depends on login state. It also
 * attaches click handlers for the read-more label and the status button, and these carry the bound
 * position. The list is kept by reference, so what the rows show follows the caller's list.
 */
package app.efficiency2;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.CommonHelper;
import app.common.SessionManager;
import faq.ClickDispatcher;
import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;
import app.model.PromotionDetail;
import app.profile2.ActionClickListener;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

public final class ApplicationListAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Stored as passed, not copied. getItemCount and every bind read it directly, so items the
     * caller adds or removes change the rows once the RecyclerView rebinds.
     */
    public final ArrayList<PromotionDetail> applicationList;
    /**
     * Not final. Both listeners are read again on each bind, so a replacement only affects rows
     * bound after the change.
     */
    public ItemClickListener itemClickListener;
    public ItemButtonListener buttonClickListener;
    public final LayoutInflater inflater;

    public ApplicationListAdapter(
            Context context,
            ArrayList<PromotionDetail> myApplicationDataList,
            ItemClickListener clickListener,
            ItemButtonListener buttonListener
    ) {
        super();
        // Only the list is null-checked. The context and both listeners are stored as given.
        checks.Preconditions.checkNotNullParameter(myApplicationDataList, "myApplicationDataList");
        this.context = context;
        this.applicationList = myApplicationDataList;
        this.itemClickListener = clickListener;
        this.buttonClickListener = buttonListener;
        // Created once here and reused by every onCreateViewHolder call.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return applicationList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on every holder coming from onCreateViewHolder below, which only ever
        // creates ApplicationViewHolder.
        ApplicationViewHolder holder = (ApplicationViewHolder) viewHolder;
        checks.Preconditions.checkNotNullParameter(holder, "holder");

        // The listeners are copied at bind time, so the handlers attached below keep the listener
        // that was current when this row was bound.
        ItemClickListener localizedClickListener = itemClickListener;
        ItemButtonListener localizedButtonListener = buttonClickListener;

        CommonHelper.Companion helper = CommonHelper.helper;
        checks.Preconditions.checkNotNullExpressionValue(holder.readMoreView, "txtReadMore");
        // Applied on every bind, because holders are reused for different positions.
        helper.underlineText(holder.readMoreView);

        TextView titleView = holder.titleView;
        // findViewById returns null when the id is missing from the layout, so the text views are
        // guarded before use.
        if (titleView != null) {
            titleView.setText(applicationList.get(position).getTitle());
        }

        TextView subtitleView = holder.subtitleView;
        if (subtitleView != null) {
            subtitleView.setText(
                    helper.toSpanned(applicationList.get(position).getDescription())
            );
        }

        SessionManager sessionManager = SessionManager.INSTANCE;
        // A logged-in session uses the session key; otherwise the pre-login key is used. The same
        // key goes into both the URL and the image loader call.
        String encKey = SessionManager.hasLoginData()
                ? SessionManager.getEncryptionKey()
                : SessionManager.getPreLoginEncKey();

        Context context = this.context;
        checks.Preconditions.checkNotNullParameter(context, "context");
        // Combines the item's image path with the fixed label "Efficiency" and the chosen key.
        String imageUrl = helper.buildUploadUrl(
                applicationList.get(position).getImageUrl(),
                "Efficiency",
                encKey
        );
        Uri uri = Uri.parse(imageUrl);
        checks.Preconditions.checkNotNullExpressionValue(uri, "parse(Utility.createImag…URL,\"Efficiency\",encKey))");

        GlideImageLoader imageLoader = GlideImageLoader.INSTANCE;
        SCMImageView imageView = holder.imageView;
        checks.Preconditions.checkNotNullExpressionValue(imageView, "waysToSaveImage");
        // A new image load starts on every bind. Unlike the text views, the image view gets no
        // null guard here.
        ImageLoader.Defaults.loadWithDefaults(
                imageLoader,
                uri,
                encKey,
                imageView,
                0,
                0,
                null,
                null,
                2,
                120,
                null
        );

        TextView readMoreView = holder.readMoreView;
        if (readMoreView != null) {
            // The row's position and this adapter are handed to the handler together with the
            // snapshotted listener, which ties the click to an index in applicationList.
            readMoreView.setOnClickListener(
                    new ClickDispatcher(
                            localizedClickListener,
                            this,
                            position,
                            1
                    )
            );
        }

        // Follows the same pattern as read-more, but passes the button listener snapshot instead.
        Button statusButton = holder.statusButton;
        if (statusButton != null) {
            statusButton.setOnClickListener(
                    new ActionClickListener(
                            localizedButtonListener,
                            this,
                            position,
                            1
                    )
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        checks.Preconditions.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout parameters.
        View view = inflater.inflate(
                R.layout.my_application_item_cell,
                parent,
                false
        );
        checks.Preconditions.checkNotNullExpressionValue(view, "mInflater.inflate(R.layo…item_cell, parent, false)");
        return new ApplicationViewHolder(view);
    }

    /**
     * Receives the PromotionDetail of a row whose read-more label was clicked.
     */
    public interface ItemClickListener {
        void onItemClick(PromotionDetail item);
    }

    /**
     * Receives the PromotionDetail of a row whose status button was clicked.
     */
    public interface ItemButtonListener {
        void onButtonClick(PromotionDetail item);
    }

    /**
     * Each child view is resolved once per holder rather than on every bind. Any id the layout
     * lacks leaves its field null.
     */
    public final class ApplicationViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView readMoreView;
        public final SCMImageView imageView;
        public final Button statusButton;
        public static final int INITIAL_VALUE = 0;

        public ApplicationViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.lblTitle);
            subtitleView = (TextView) itemView.findViewById(R.id.tvSubTitle);
            readMoreView = (TextView) itemView.findViewById(R.id.tvReadMore);
            imageView = (SCMImageView) itemView.findViewById(R.id.icon);
            statusButton = (Button) itemView.findViewById(R.id.statusButton);
        }
    }
}
