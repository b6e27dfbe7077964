/*
 * Holds the rcvAttachments RecyclerView, found once at construction so binding code can reuse it
 * without searching the view again.
 */
package app.attachments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

public final class AttachmentListViewHolder extends RecyclerView.ViewHolder {
    public final RecyclerView attachmentList;

    public AttachmentListViewHolder(final View view) {
        super(view);
        this.attachmentList = (RecyclerView)view.findViewById(R.id.rcvAttachments);
    }
}
