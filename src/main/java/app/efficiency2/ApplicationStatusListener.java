/*
 * Opens a bottom sheet of application progress when an item's button is pressed in the application
 * list. onButtonClick inflates the sheet layout, wraps it in a BottomSheetDialog on the fragment's
 * activity, fills its RecyclerView with five fixed, localised stage labels through
 * ApplicationStatusAdapter and shows it. The fragment must be attached, because its activity and
 * context are required to be non-null.
 */
package app.efficiency2;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Objects;

import app.click.ClickDispatcher;
import app.billing.ui.AppUtils2;
import app.model.PromotionDetail;
import app.model.StatusLabel;
import strings.StringResolver;
import checks.Preconditions;

public final class ApplicationStatusListener implements ApplicationListAdapter.ItemButtonListener {

    public final ApplicationListFragment fragment;

    public ApplicationStatusListener(ApplicationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(PromotionDetail item) {
        // Fails at once if the item has no program status.
        Preconditions.checkNotNullParameter(item.getProgramStatus(), "msg");
        Preconditions.checkNotNull(GlobalAccess.instance);
        View inflate = fragment.getLayoutInflater().inflate(R.layout.my_application_status_bottom_sheet, null);
        Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026tatus_bottom_sheet, null)");
        FragmentActivity activityContext = fragment.getActivity();
        Preconditions.checkNotNull(activityContext);
        BottomSheetDialog aVar = new BottomSheetDialog(activityContext, R.style.NewDialog);
        // A transparent window background lets the sheet layout's own background show.
        Window window = aVar.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        aVar.setContentView(inflate);

        Fragment fragmentVar = this.fragment;
        Objects.requireNonNull(fragmentVar);
        // Five stage labels in fixed order, each paired with a number passed straight to
        // StatusLabel.
        ArrayList<StatusLabel> arrayList = new ArrayList<>();
        String string = StringResolver.getString(R.string.ML_Applied);
        arrayList.add(new StatusLabel(string, 1));

        String string2 = StringResolver.getString(R.string.ML_PRE_INSPECTION);
        arrayList.add(new StatusLabel(string2, 1));

        String string3 = StringResolver.getString(R.string.ML_Authorized);
        arrayList.add(new StatusLabel(string3, 2));

        String string4 = StringResolver.getString(R.string.ML_POST_INSPECTION);
        arrayList.add(new StatusLabel(string4, 3));

        String string5 = StringResolver.getString(R.string.ML_Approvepayment);
        arrayList.add(new StatusLabel(string5, 3));

        // Views are found on the dialog after setContentView, and each use is guarded because the
        // lookup can return null.
        RecyclerView rcvApplicationStatus = (RecyclerView) aVar.findViewById(R.id.rcvApplicationStatus);
        IconTextView icCross = (IconTextView) aVar.findViewById(R.id.crossIcon);
        if (icCross != null) {
            // The cross icon's click handler is given the dialog itself.
            icCross.setOnClickListener(new ClickDispatcher(aVar, 11));
        }
        if (rcvApplicationStatus != null) {
            rcvApplicationStatus.setHasFixedSize(true);
        }
        if (rcvApplicationStatus != null) {
            Context context = fragmentVar.getContext();
            rcvApplicationStatus.setLayoutManager(new LinearLayoutManager(context));
        }
        if (rcvApplicationStatus != null) {
            AppUtils2.setDefaultItemAnimator(rcvApplicationStatus);
        }
        Context contextTemp = fragmentVar.getContext();
        Preconditions.checkNotNull(contextTemp);
        // The adapter needs a non-null context, so a detached fragment fails here.
        ApplicationStatusAdapter applicationStatusAdapter = new ApplicationStatusAdapter(contextTemp, arrayList);
        if (rcvApplicationStatus != null) {
            rcvApplicationStatus.setAdapter(applicationStatusAdapter);
        }

        aVar.show();
    }
}
