/*
 * Caches the remove button, name label and thumbnail of one attachment row, each found by id once
 * when the holder is built.
 */
package app.attachments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.sus.scm_cosd.R;

public final class AttachmentViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fixed at 0 by the static block below and never reassigned.
     */
    public static final int VIEW_TYPE;
    public final IconTextView removeButton;
    public final TextView nameText;
    public final SCMImageView thumbnail;

    static {
        VIEW_TYPE = 0;
    }

    public AttachmentViewHolder(final View view) {
        super(view);
        // The casts assume the layout declares these ids with these widget types; a different
        // widget type throws ClassCastException here.
        this.removeButton = (IconTextView)view.findViewById(R.id.btnRemoveAttachment);
        this.nameText = (TextView)view.findViewById(R.id.tvAttachment);
        this.thumbnail = (SCMImageView)view.findViewById(R.id.ivAttachment);
    }
}
