/*
 * Supplies RecyclerView rows for a list of attachments. onCreateViewHolder inflates the
 * attachment_cell layout, and onBindViewHolder fills in the underlined file name, the thumbnail
 * and the click handlers. A row click goes to the shared listener through a RetryAction tagged 22.
 * When clicks are enabled, a remove click goes through a ClickDispatcher tagged 28. Detaching a
 * view clears both handlers and attaching it installs them again, so a view that is off screen
 * holds no handlers.
 */
package attachments;

import app.attachments.AttachmentViewHolder;
import app.billing.ui.AppUtils2;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.messages.Attachment;
import app.payment.callback.PaymentEventListener;
import app.ui.click.ClickDispatcher;
import maintenance.UserAccount;
import ui.decor.RetryAction;

import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

import checks.Preconditions;

public final class AttachmentAdapter extends RecyclerView.Adapter<AttachmentViewHolder> {
    /**
     * The caller's list is used directly, and getItemCount and every bind read it on each call.
     * Changes to the list show up at the next bind.
     */
    public final ArrayList<Attachment> attachments;
    /**
     * This listener receives both row clicks and remove clicks. It is passed into the click
     * wrappers as is, including when it is null.
     */
    public PaymentEventListener attachmentListener;
    /**
     * When this is false, the remove button is hidden and gets no handler, but row clicks are
     * still wired.
     */
    public boolean clickEnabled;

    public AttachmentAdapter(ArrayList<Attachment> attachments, PaymentEventListener attachmentListener, boolean clickEnabled) {
        Preconditions.checkNotNullParameter(attachments, "attachments");
        this.attachments = attachments;
        this.attachmentListener = attachmentListener;
        this.clickEnabled = clickEnabled;
    }

    public int getItemCount() {
        return this.attachments.size();
    }

    public void onBindViewHolder(AttachmentViewHolder holder, int position) {
        String uriStr;
        Preconditions.checkNotNullParameter(holder, "holder");
        Object obj = this.attachments.get(position);
        Preconditions.checkNotNullExpressionValue(obj, "attachments[position]");
        Attachment attachment = (Attachment) obj;
        PaymentEventListener attachListener = this.attachmentListener;
        // Both visibility and the handler are set in each branch. A recycled holder that was shown
        // for a clickable row is therefore hidden again when clicks are disabled.
        if (this.clickEnabled) {
            IconTextView removeButton = holder.removeButton;
            if (removeButton != null) {
                removeButton.setOnClickListener(new ClickDispatcher(attachListener, attachment, 28));
            }
            IconTextView visibleButton = holder.removeButton;
            if (visibleButton != null) {
                ViewUtilsKt.makeVisible(visibleButton);
            }
        } else {
            IconTextView removeButton = holder.removeButton;
            if (removeButton != null) {
                ViewUtilsKt.makeGone(removeButton);
            }
        }
        TextView nameText = holder.nameText;
        if (nameText != null) {
            nameText.setText(attachment.fileName);
        }
        // The underline is built from the text that was just set, so the span covers the file
        // name.
        TextView nameText2 = holder.nameText;
        if (nameText2 != null) {
            SpannableString underlinedName = new SpannableString(nameText2.getText().toString());
            AppUtils2.applyUnderlineSpan(nameText2, underlinedName, new UnderlineSpan(), 0, 0);
            nameText2.setText(underlinedName);
        }
        // A local uri wins and is loaded with an empty key. Only when it is absent and the label
        // has a value is the label parsed as an address and loaded with a session key. When
        // neither holds, the thumbnail is left as it was.
        Uri uri = attachment.uri;
        if (uri != null) {
            SCMImageView thumbnail = holder.thumbnail;
            if (thumbnail != null) {
                SCMImageView.loadImageFromURL$default(thumbnail, uri, "", 0, 0, null, null, 60, null);
            }
        } else if (ViewUtilsKt.hasValue(attachment.label)) {
            SCMImageView thumbnail = holder.thumbnail;
            if (thumbnail != null) {
                Uri parsedUri = Uri.parse(attachment.label);
                Preconditions.checkNotNullExpressionValue(parsedUri, "parse(attachment.label)");
                SessionManager sessionManager = SessionManager.INSTANCE;
                // Key choice: before login, the pre-login key is used. After login, the account's
                // encryptionKeys are used, or an empty string when the account or its keys are
                // missing.
                if (SessionManager.isLoginDataEmpty()) {
                    uriStr = SessionManager.getPreLoginEncryptionKey();
                } else {
                    UserAccount account = SessionManager.getLoginData();
                    if (account != null) {
                        uriStr = account.encryptionKeys;
                        if (uriStr == null) {
                            uriStr = "";
                        }
                    } else {
                        uriStr = "";
                    }
                }
                SCMImageView.loadImageFromURL$default(thumbnail, parsedUri, uriStr, 0, 0, null, null, 60, null);
            }
        }
        View itemView = holder.itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        ViewUtilsKt.setForegroundStyle(itemView);
        // The row listener is set on every bind, so a reused holder always reports the attachment
        // it currently shows.
        holder.itemView.setOnClickListener(new RetryAction(attachListener, attachment, 22));
    }

    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Preconditions.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attachment_cell, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "view");
        return new AttachmentViewHolder(view);
    }

    /**
     * Reinstalls the handlers that onViewDetachedFromWindow removed. A holder with no adapter
     * position (NO_POSITION) is skipped. Visibility is left to binding.
     */
    public void onViewAttachedToWindow(AttachmentViewHolder holder) {
        Preconditions.checkNotNullParameter(holder, "holder");
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Attachment attachment = this.attachments.get(position);
        IconTextView removeButton = holder.removeButton;
        if (this.clickEnabled && removeButton != null) {
            removeButton.setOnClickListener(new ClickDispatcher(this.attachmentListener, attachment, 28));
        }
        holder.itemView.setOnClickListener(new RetryAction(this.attachmentListener, attachment, 22));
    }

    /**
     * Clearing both handlers drops the view's references to the listener and the attachment while
     * it is off screen.
     */
    public void onViewDetachedFromWindow(AttachmentViewHolder holder) {
        Preconditions.checkNotNullParameter(holder, "holder");
        super.onViewDetachedFromWindow(holder);
        IconTextView removeButton = holder.removeButton;
        if (removeButton != null) {
            removeButton.setOnClickListener((View.OnClickListener) null);
        }
        holder.itemView.setOnClickListener((View.OnClickListener) null);
    }

    /**
     * Flag bits other than 4 are ignored. For example, flags 4 with clickEnabled false gives a
     * clickable adapter, while flags 0 keeps false.
     */
    public AttachmentAdapter(ArrayList attachments, PaymentEventListener paymentEventListener, boolean clickEnabled, int flags) {
        Preconditions.checkNotNullParameter(attachments, "attachments");
        // Bit 4 set in flags means clickEnabled was omitted and defaults to true.
        boolean clickable = (flags & 4) != 0 ? true : clickEnabled;
        this.attachments = attachments;
        this.attachmentListener = paymentEventListener;
        this.clickEnabled = clickable;
    }
}
