/*
 * Opens TrackDetailView when a row in the TrackRequestFragment2 list is tapped. It passes the
 * row's transaction id as "submitsavedata" and the fragment's callFor, the same extras the search
 * button sends.
 */
package app.tracking;

import android.content.Intent;
import android.os.Bundle;

import com.pelnelio.scm.module.services.model.TrackResponseList;
import com.pelnelio.scm.module.services.view.TrackDetailView;

import requestlist.TrackRequestAdapter;

public final class TrackResultListener implements TrackRequestAdapter.TrackActionListener {
    public final TrackRequestFragment2 owner;

    public TrackResultListener(TrackRequestFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onTrackSelected(TrackResponseList data) {
        Bundle bundle = new Bundle();
        // Uses the owner's activity, so the tap must happen while the fragment is attached.
        Intent intent = new Intent(owner.getActivity(), TrackDetailView.class);
        bundle.putString("submitsavedata", data.getTrasactionID());
        bundle.putInt("com.pelnelio.scm.CALL_FOR", owner.callFor);
        intent.putExtras(bundle);
        owner.startActivity(intent);
    }
}
