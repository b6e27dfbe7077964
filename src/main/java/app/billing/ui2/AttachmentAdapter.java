/*
 * Shows a list of attachments in a RecyclerView, each row with its file name underlined, a
 * thumbnail loaded from a local uri or a remote label, and an optional remove button. Row clicks
 * and remove clicks are wrapped in ClickDispatcher and RetryAction objects that carry the listener
 * and that row's attachment. Listeners are installed on bind, cleared when a row leaves the window
 * and installed again when it returns, so the attach and detach callbacks must stay paired. The
 * removable flag and the listener are read on each bind or attach, so a change to either reaches
 * only rows bound or attached afterwards.
 */
package app.billing.ui2;

import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.AppUtils2;
import app.common.ClickDispatcher;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.messages.Attachment;
import ui.decor.RetryAction;
import maintenance.UserAccount;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

import checks.Preconditions;

public final class AttachmentAdapter extends RecyclerView.Adapter<AttachmentViewHolder> {

    /**
     * This is the caller's list itself, not a copy. Adding or removing entries outside the adapter
     * must be followed by the matching RecyclerView notify call before the next bind or count
     * read.
     */
    public final ArrayList<Attachment> attachments;

    public AttachmentListener listener;

    /**
     * Decides on each bind whether the remove button is shown with a click handler or hidden.
     */
    public boolean removable;

    // Bit 4 of defaultsMask makes the adapter removable regardless of the passed value.
    public AttachmentAdapter(ArrayList<Attachment> attachments, AttachmentListener attachmentListener, boolean removable, int defaultsMask) {
        Preconditions.checkNotNullParameter(attachments, "attachments");
        // Only the value 4 in the mask is tested. A mask of 4, 5 or 12 forces removable to true,
        // while 0, 1 or 3 keeps the passed value.
        boolean isRemovable = (defaultsMask & 4) != 0 ? true : removable;
        this.attachments = attachments;
        this.listener = attachmentListener;
        this.removable = isRemovable;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.attachments.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(AttachmentViewHolder attachmentViewHolder, int position) {
        AttachmentViewHolder holder = attachmentViewHolder;
        Preconditions.checkNotNullParameter(holder, "holder");
        Object item = this.attachments.get(position);
        Preconditions.checkNotNullExpressionValue(item, "attachments[position]");
        Attachment data = (Attachment) item;
        // The listener is read once per bind and captured in both click objects. A later change to
        // the field reaches this row only on its next bind or reattach.
        AttachmentListener attachmentListener = this.listener;
        if (this.removable) {
            IconTextView removeButton = holder.removeButton;
            if (removeButton != null) {
                removeButton.setOnClickListener(new RetryAction(attachmentListener, data, 9));
            }
            IconTextView shownButton = holder.removeButton;
            if (shownButton != null) {
                ViewUtilsKt.showView(shownButton);
            }
        } else {
            IconTextView hiddenButton = holder.removeButton;
            if (hiddenButton != null) {
                ViewUtilsKt.hideView(hiddenButton);
            }
        }
        if (holder.titleView != null) {
            holder.titleView.setText(data.fileName);
        }
        // A local uri takes priority over the label (the remote url). If neither is set, no thumbnail load is
        // started.
        Uri uri = data.uri;
        if (uri != null) {
            SCMImageView thumbnail = holder.thumbnailView;
            if (thumbnail != null) {
                SCMImageView.loadImage(thumbnail, uri, "", 0, 0, null, null, 60, null);
            }
        } else if (ViewUtilsKt.hasValue(data.label)) {
            SCMImageView remoteThumbnail = holder.thumbnailView;
            if (remoteThumbnail != null) {
                Uri remoteUri = Uri.parse(data.label);
                Preconditions.checkNotNullExpressionValue(remoteUri, "parse(attachment.label)");
                SessionManager sessionManager = SessionManager.INSTANCE;
                String encryptionKey = "";
                // With no login data the pre-login key is used; otherwise the account's key string
                // is used. The key stays empty when the account is missing or its key is null.
                if (SessionManager.isLoginDataEmpty()) {
                    encryptionKey = SessionManager.getPreLoginEncryptionKey();
                } else {
                    UserAccount loginData = SessionManager.getLoginData();
                    if (loginData != null) {
                        encryptionKey = loginData.encryptionKeys;
                        if (encryptionKey == null) {
                            encryptionKey = "";
                        }
                    }
                }
                SCMImageView.loadImage(remoteThumbnail, remoteUri, encryptionKey, 0, 0, null, null, 60, null);
            }
        }
        // This runs after the file name is set at the top of bind, so the underline wraps the
        // current attachment's name rather than text left from the row this holder showed before.
        if (holder.titleView != null) {
            TextView titleView = holder.titleView;
            SpannableString spannableString = new SpannableString(holder.titleView.getText().toString());
            AppUtils2.applyUnderlineSpan(titleView, spannableString, new UnderlineSpan(), 0, 0);
            titleView.setText(spannableString);
        }
        View itemView = holder.itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        ViewUtilsKt.setForegroundStyle(itemView);
        holder.itemView.setOnClickListener(new ClickDispatcher(attachmentListener, data, 6));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Preconditions.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.billing_query_attachment_cell, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "view");
        return new AttachmentViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewAttachedToWindow(AttachmentViewHolder attachmentViewHolder) {
        AttachmentViewHolder holder = attachmentViewHolder;
        Preconditions.checkNotNullParameter(holder, "holder");
        super.onViewAttachedToWindow(holder);
        // Re-creates the click handlers that onViewDetachedFromWindow removed. A holder with no
        // adapter position, or with a position beyond the list's current size, gets none.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= this.attachments.size()) {
            return;
        }
        Attachment data = this.attachments.get(position);
        AttachmentListener attachmentListener = this.listener;
        IconTextView removeButton = holder.removeButton;
        // Unlike bind, this does not change the button's visibility, so it relies on the last bind
        // having shown or hidden it.
        if (this.removable && removeButton != null) {
            removeButton.setOnClickListener(new RetryAction(attachmentListener, data, 9));
        }
        holder.itemView.setOnClickListener(new ClickDispatcher(attachmentListener, data, 6));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewDetachedFromWindow(AttachmentViewHolder attachmentViewHolder) {
        AttachmentViewHolder holder = attachmentViewHolder;
        Preconditions.checkNotNullParameter(holder, "holder");
        super.onViewDetachedFromWindow(holder);
        IconTextView removeButton = holder.removeButton;
        if (removeButton != null) {
            // Clearing both handlers drops the row's references to the listener and the attachment
            // while it is off screen; onViewAttachedToWindow restores them.
            removeButton.setOnClickListener(null);
        }
        holder.itemView.setOnClickListener(null);
    }
}
