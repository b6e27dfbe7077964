/*
 * Holds the views of one income row. It finds six input views and a delete button in the row
 * layout, checks each lookup, casts each view to its widget type, and wraps each input in a
 * ValidatedTextInput built with the row's context. The wrappers are final fields, so the same
 * objects serve every bind of a recycled holder. Five inputs are ExSCMEditText and the
 * pay-frequency input is an ExSCMTextView.
 */
package app.renvevio;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import checks.Preconditions;
import app.inputs.ValidatedTextInput;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.sus.scm_cosd.R;

/**
 * Binding code reads these fields directly.
 */
public final class FamilyViewHolder extends RecyclerView.ViewHolder {
    /**
     * Created from the btnDelete view, found after the six inputs.
     */
    public final SCMTextView deleteButton;
    public final ValidatedTextInput nameField;
    /**
     * The only wrapper backed by an ExSCMTextView instead of an ExSCMEditText.
     */
    public final ValidatedTextInput frequencyField;
    public final ValidatedTextInput employerField;
    public final ValidatedTextInput hireDateField;
    public final ValidatedTextInput workTypeField;
    public final ValidatedTextInput grossPayField;

    public FamilyViewHolder(View itemView) {
        super(itemView);
        View nameView = itemView.findViewById(R.id.edtNameOfPersonWorking);
        // A cast alone would let a missing view through as null, so every lookup result goes
        // through the not-null check before it is cast.
        Preconditions.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.edtNameOfPersonWorking)");
        ExSCMEditText nameInput = (ExSCMEditText) nameView;
        View frequencyView = itemView.findViewById(R.id.edtHowOftenPaid);
        Preconditions.checkNotNullExpressionValue(frequencyView, "itemView.findViewById(R.id.edtHowOftenPaid)");
        // A layout whose edtHowOftenPaid view is not an ExSCMTextView fails here with a
        // ClassCastException.
        ExSCMTextView frequencyInput = (ExSCMTextView) frequencyView;
        View employerView = itemView.findViewById(R.id.edtEmployer);
        Preconditions.checkNotNullExpressionValue(employerView, "itemView.findViewById(R.id.edtEmployer)");
        ExSCMEditText employerInput = (ExSCMEditText) employerView;
        View hireDateView = itemView.findViewById(R.id.edtDateOfHire);
        Preconditions.checkNotNullExpressionValue(hireDateView, "itemView.findViewById(R.id.edtDateOfHire)");
        ExSCMEditText hireDateInput = (ExSCMEditText) hireDateView;
        View workTypeView = itemView.findViewById(R.id.edtTypeOfWork);
        Preconditions.checkNotNullExpressionValue(workTypeView, "itemView.findViewById(R.id.edtTypeOfWork)");
        ExSCMEditText workTypeInput = (ExSCMEditText) workTypeView;
        View grossPayView = itemView.findViewById(R.id.edtGrossPay);
        Preconditions.checkNotNullExpressionValue(grossPayView, "itemView.findViewById(R.id.edtGrossPay)");
        ExSCMEditText grossPayInput = (ExSCMEditText) grossPayView;
        View deleteView = itemView.findViewById(R.id.btnDelete);
        Preconditions.checkNotNullExpressionValue(deleteView, "itemView.findViewById(R.id.btnDelete)");
        // The delete button is stored as a plain SCMTextView, without a validating wrapper.
        this.deleteButton = (SCMTextView) deleteView;
        Context context = itemView.getContext();
        Preconditions.checkNotNullExpressionValue(context, "itemView.context");
        // The wrappers are created only after all seven views are found and cast, in the same
        // order as the fields are declared.
        this.nameField = new ValidatedTextInput(context, nameInput);
        // The context is read again for each wrapper; every read returns the same itemView
        // context.
        Context context2 = itemView.getContext();
        Preconditions.checkNotNullExpressionValue(context2, "itemView.context");
        this.frequencyField = new ValidatedTextInput(context2, frequencyInput);
        Context context3 = itemView.getContext();
        Preconditions.checkNotNullExpressionValue(context3, "itemView.context");
        this.employerField = new ValidatedTextInput(context3, employerInput);
        Context context4 = itemView.getContext();
        Preconditions.checkNotNullExpressionValue(context4, "itemView.context");
        this.hireDateField = new ValidatedTextInput(context4, hireDateInput);
        Context context5 = itemView.getContext();
        Preconditions.checkNotNullExpressionValue(context5, "itemView.context");
        this.workTypeField = new ValidatedTextInput(context5, workTypeInput);
        Context context6 = itemView.getContext();
        Preconditions.checkNotNullExpressionValue(context6, "itemView.context");
        this.grossPayField = new ValidatedTextInput(context6, grossPayInput);
    }
}
