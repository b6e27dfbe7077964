/*
 * onClick chooses its branch by kind. The owner and data are cast only in that branch, so a
 * mismatched pair fails when clicked, not when the listener is built.
 */
package actions;

import android.view.View;

import com.pelnelio.scm.module.services.model.TrackResponseList;

import requestlist.TrackRequestAdapter;

/**
 * Click on a list row's button: kind picks the screen, owner is that screen's listener and data
 * the row's item.
 */
public final class ClickAction implements View.OnClickListener {
    public final Object owner;
    public final Object data;
    public final int kind;

    public ClickAction(Object owner, Object data, int kind) {
        this.owner = owner;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 27:
                // The status button of a tracked request opens that request's detail.
                ((TrackRequestAdapter.TrackActionListener) owner).onTrackSelected((TrackResponseList) data);
                break;
            // Any kind other than 27 ignores the click.
            default:
                break;
        }
    }
}
