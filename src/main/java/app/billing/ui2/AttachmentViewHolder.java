/*
 * Holds the remove button, title and thumbnail views of one attachment cell, looked up once when
 * the holder is created.
 */
package app.billing.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.sus.scm_cosd.R;

public final class AttachmentViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final IconTextView removeButton;
    public final TextView titleView;
    public final SCMImageView thumbnailView;

    public AttachmentViewHolder(View view) {
        super(view);
        // findViewById returns null when the inflated layout lacks an id, which is why the adapter
        // null-checks each of these fields before use.
        this.removeButton = (IconTextView) view.findViewById(R.id.btnRemoveBillingQueryAttachment);
        this.titleView = (TextView) view.findViewById(R.id.tvBillingQueryAttachment);
        this.thumbnailView = (SCMImageView) view.findViewById(R.id.ivBillingQueryAttachment);
    }
}
