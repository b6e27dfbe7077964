/*
 * Handles a user toggle of an upcoming event's opt-in switch. Turning it on reports "1" and the
 * event to the EventClickListener at once. Turning it off reports nothing directly: it shows a
 * confirmation dialog with the opt-out message and OK and Cancel buttons, whose ClickDispatcher
 * handlers hold the listener, and for OK also the event.
 */
package app.renvevio;

import android.app.Activity;
import android.widget.CompoundButton;

import com.sus.scm_cosd.R;

import app.ui.click.ClickDispatcher;
import app.common.ScmAlertDialog;
import app.model.EventModel;
import strings.StringResolver;
import checks.Preconditions;

public final class OptInCheckedListener implements CompoundButton.OnCheckedChangeListener {


    public final DemandResponseEventDelegate.EventClickListener eventClickListener;
    public final EventModel event;
    public final Activity activity;

    public OptInCheckedListener(DemandResponseEventDelegate.EventClickListener eventClickListener, EventModel event, Activity activity) {

        this.eventClickListener = eventClickListener;
        this.event = event;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DemandResponseEventDelegate.EventClickListener eventClickListener = this.eventClickListener;
        EventModel eventModel = this.event;
        Activity activity = this.activity;
        Preconditions.checkNotNullParameter(eventClickListener, "$eventClickListener");
        Preconditions.checkNotNullParameter(eventModel, "$event");
        Preconditions.checkNotNullParameter(activity, "$activity");
        // The switch has already changed state when this runs, so it shows unchecked while the
        // dialog is open; nothing here sets it back.
        if (isChecked) {
            eventClickListener.onOptSelected("1", eventModel);
            return;
        }
        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
        String message = StringResolver.getString(R.string.ML_DR_OPT_OUT);
        String okLabel = StringResolver.getString(R.string.ML_Ok);
        String cancelLabel = StringResolver.getString(R.string.ML_CANCEL);
        ScmAlertDialog.DialogHelper.showDialog(dialogHelper, message, activity, null, false, okLabel, new ClickDispatcher(eventClickListener, eventModel, 14), cancelLabel, new app.dashboard2.ClickDispatcher(eventClickListener, 2), null, null, false, 1804);
    }
}
