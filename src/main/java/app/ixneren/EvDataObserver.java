/*
 * Observer for the vehicle list screen's LiveData, where type sets how a value is read. Type 0
 * takes the vehicle list, stores it in the fragment, rebuilds the adapter and switches between the
 * list and the empty state. Any other type takes a ResultEvent, shows the empty state and picks an
 * error display from the event's error code. Both paths end their visibility changes with
 * updateAddButtonVisibility, so that feature check has the last word on the add buttons.
 */
package app.ixneren;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Objects;

import app.ui.click.ClickDispatcher;
import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import strings.StringResolver;
import app.response2.ResultEvent;
import dialogs.FailureDialogCallback;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;

public final class EvDataObserver implements Observer {
    public final int type;
    public final ElectricVehicleFragment fragment;

    public EvDataObserver(ElectricVehicleFragment electricVehicleFragment, int type) {
        this.type = type;
        this.fragment = electricVehicleFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                // Expects a non-null ArrayList of vehicles.
                ArrayList list = (ArrayList) obj;
                fragment.hideLoading();
                fragment.vehicles = list;
                // setupAdapter replaces the adapter with one built from the new list before any
                // visibility changes.
                fragment.setupAdapter();
                // With at least one vehicle, the list and add button show and the empty layout
                // hides. These views are used without null checks, so the fragment's layout must
                // be present.
                if (list.size() > 0) {
                    View noVehiclesView = fragment.findViewByIdCached(R.id.clNoElectricVehicles);
                    noVehiclesView.setVisibility(View.GONE);
                    View vehicleListView = (RecyclerView) fragment.findViewByIdCached(R.id.rcvElectricVehicle);
                    vehicleListView.setVisibility(View.VISIBLE);
                    View addButton = (SCMButton) fragment.findViewByIdCached(R.id.btnAddEV);
                    addButton.setVisibility(View.VISIBLE);
                    // setupAdapter has just rebuilt the adapter, so this refresh runs on the new
                    // one.
                    RecyclerView.Adapter adapter = ((RecyclerView) fragment.findViewByIdCached(R.id.rcvElectricVehicle)).getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty list shows the empty layout and enables the enroll button instead.
                    View addButton = (SCMButton) fragment.findViewByIdCached(R.id.btnAddEV);
                    addButton.setVisibility(View.GONE);
                    View vehicleListView = (RecyclerView) fragment.findViewByIdCached(R.id.rcvElectricVehicle);
                    vehicleListView.setVisibility(View.GONE);
                    View noVehiclesView = fragment.findViewByIdCached(R.id.clNoElectricVehicles);
                    noVehiclesView.setVisibility(View.VISIBLE);
                    ((SCMButton) fragment.findViewByIdCached(R.id.btnEnrollEv)).setEnabled(true);
                }
                fragment.updateAddButtonVisibility();
                return;
            }
            default: {
                // The empty state is shown for every error code before the code is checked.
                ResultEvent result = (ResultEvent) obj;
                fragment.hideLoading();
                View addButton = (SCMButton) fragment.findViewByIdCached(R.id.btnAddEV);
                addButton.setVisibility(View.GONE);
                View addButtonAgain = (SCMButton) fragment.findViewByIdCached(R.id.btnAddEV);
                addButtonAgain.setVisibility(View.GONE);
                View vehicleListView = (RecyclerView) fragment.findViewByIdCached(R.id.rcvElectricVehicle);
                vehicleListView.setVisibility(View.GONE);
                View noVehiclesView = fragment.findViewByIdCached(R.id.clNoElectricVehicles);
                noVehiclesView.setVisibility(View.VISIBLE);
                fragment.updateAddButtonVisibility();
                int errorCode = result.errorCode;
                // Codes 102 and 103 show a snackbar with a retry action, 105 the no-connection
                // dialog and 401 the session-expired dialog. Any other code shows a failure
                // dialog, unless the failed call was GET_ELECTRIC_VEHICLE, in which case only the
                // empty state shows.
                if (errorCode != 102 && errorCode != 103) {
                    if (errorCode != 105) {
                        if (errorCode != 401) {
                            if (!Objects.equals(result.apiName, "GET_ELECTRIC_VEHICLE")) {
                                // The failure dialog carries the failure glyph and color, a
                                // localized failure label and the event's error message.
                                SuccessArgsBuilder argsBuilder = new SuccessArgsBuilder();
                                argsBuilder.statusIconCode = StringResolver.getLabel(R.string.scm_failure);
                                Context context = fragment.getContext();
                                // Throws if the fragment has no context when the error arrives.
                                Objects.requireNonNull(context);
                                argsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                                argsBuilder.setTransactionStatusLabel(fragment.getLocalizedString(R.string.ML_FAILURE));
                                argsBuilder.setTransactionMessage(result.errorMessage);
                                Bundle bundle = argsBuilder.build();
                                // Shown on the child fragment manager, so the dialog belongs to
                                // this fragment.
                                SuccessDialogFragment.Companion.show(fragment.getChildFragmentManager(), bundle, new FailureDialogCallback(), null);
                            }
                        } else {
                            ScmAlertDialog.DialogHelper logoutHelper = ScmAlertDialog.helper;
                            FragmentActivity activity = fragment.getActivity();
                            // Throws if the fragment is detached from its activity.
                            Objects.requireNonNull(activity);
                            logoutHelper.showSessionExpired(activity);
                        }
                    } else {
                        // The handler receives the fragment and the failed result.
                        fragment.showNoConnectionDialog(new PaymentStepHandler(fragment, result));
                    }
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    // Without an activity the snackbar is skipped.
                    if (activity != null) {
                        SnackbarHelper.Companion snackbar = SnackbarHelper.Companion;
                        String message = result.errorMessage;
                        String retryText = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                        // The retry action goes to a ClickDispatcher that receives the fragment
                        // and the failed result.
                        SnackbarHelper.Companion.showSnackbar(snackbar, activity, message, -2, retryText, new ClickDispatcher(fragment, result, 25), null, null, 0, 224);
                    }
                }
                return;
            }
        }
    }
}
