/*
 * A row holder that finds six text widgets and a delete control in the item view once, at
 * construction, and wraps each text widget in its own ValidatedTextInput. Five inputs wrap
 * ExSCMEditText views; the date-of-birth input wraps an ExSCMTextView. Each lookup is null-checked
 * and then cast, so the inflated layout must contain every referenced id with the matching widget
 * type. The getters return the final fields unchanged, so the lookups never repeat.
 */
package app.renvevio;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.sus.scm_cosd.R;

import app.inputs.ValidatedTextInput;
import checks.Preconditions;

public final class IncomeDetailViewHolder extends RecyclerView.ViewHolder {
   /**
    * Kept as the raw SCMTextView; unlike the text widgets, it gets no ValidatedTextInput wrapper.
    */
   public final SCMTextView deleteButton;
   /**
    * The only input built around an ExSCMTextView rather than an ExSCMEditText.
    */
   public final ValidatedTextInput dobField;
   public final ValidatedTextInput firstNameField;
   public final ValidatedTextInput lastNameField;
   public final ValidatedTextInput middleNameField;
   public final ValidatedTextInput relationField;
   public final ValidatedTextInput socialSecurityField;

   public IncomeDetailViewHolder(View itemView) {
      super(itemView);
      // Each id follows the same pattern: look up, check, cast. A missing id fails at the check,
      // and a wrong widget type fails at the cast.
      View firstNameView = itemView.findViewById(R.id.edtFirstName);
      Preconditions.checkExpressionValueNotNull(firstNameView, "itemView.findViewById(R.id.edtFirstName)");
      ExSCMEditText firstNameEdit = (ExSCMEditText) firstNameView;
      View middleNameView = itemView.findViewById(R.id.edtMiddleName);
      Preconditions.checkExpressionValueNotNull(middleNameView, "itemView.findViewById(R.id.edtMiddleName)");
      ExSCMEditText middleNameEdit = (ExSCMEditText) middleNameView;
      View lastNameView = itemView.findViewById(R.id.edtLastName);
      Preconditions.checkExpressionValueNotNull(lastNameView, "itemView.findViewById(R.id.edtLastName)");
      ExSCMEditText lastNameEdit = (ExSCMEditText) lastNameView;
      View relationView = itemView.findViewById(R.id.edtRelation);
      Preconditions.checkExpressionValueNotNull(relationView, "itemView.findViewById(R.id.edtRelation)");
      ExSCMEditText relationEdit = (ExSCMEditText) relationView;
      View socialSecurityView = itemView.findViewById(R.id.edtSocialSecurity);
      Preconditions.checkExpressionValueNotNull(socialSecurityView, "itemView.findViewById(R.id.edtSocialSecurity)");
      ExSCMEditText socialSecurityEdit = (ExSCMEditText) socialSecurityView;
      View dobView = itemView.findViewById(R.id.edtDob);
      Preconditions.checkExpressionValueNotNull(dobView, "itemView.findViewById(R.id.edtDob)");
      ExSCMTextView dobText = (ExSCMTextView) dobView;
      // The delete control is resolved before any wrapper is built, so a layout without it fails
      // before any ValidatedTextInput is created.
      View deleteView = itemView.findViewById(R.id.btnDeleteMember);
      Preconditions.checkExpressionValueNotNull(deleteView, "itemView.findViewById(R.id.btnDeleteMember)");
      this.deleteButton = (SCMTextView) deleteView;
      // The context is read and checked again before each wrapper is built; all six wrappers get
      // the item view's context.
      Context context = itemView.getContext();
      Preconditions.checkExpressionValueNotNull(context, "itemView.context");
      this.firstNameField = new ValidatedTextInput(context, firstNameEdit);
      context = itemView.getContext();
      Preconditions.checkExpressionValueNotNull(context, "itemView.context");
      this.middleNameField = new ValidatedTextInput(context, middleNameEdit);
      context = itemView.getContext();
      Preconditions.checkExpressionValueNotNull(context, "itemView.context");
      this.lastNameField = new ValidatedTextInput(context, lastNameEdit);
      context = itemView.getContext();
      Preconditions.checkExpressionValueNotNull(context, "itemView.context");
      this.relationField = new ValidatedTextInput(context, relationEdit);
      context = itemView.getContext();
      Preconditions.checkExpressionValueNotNull(context, "itemView.context");
      this.socialSecurityField = new ValidatedTextInput(context, socialSecurityEdit);
      context = itemView.getContext();
      Preconditions.checkExpressionValueNotNull(context, "itemView.context");
      this.dobField = new ValidatedTextInput(context, dobText);
   }

   public final SCMTextView getDeleteButton() {
      return this.deleteButton;
   }

   public final ValidatedTextInput getDobField() {
      return this.dobField;
   }

   public final ValidatedTextInput getFirstNameField() {
      return this.firstNameField;
   }

   public final ValidatedTextInput getLastNameField() {
      return this.lastNameField;
   }

   public final ValidatedTextInput getMiddleNameField() {
      return this.middleNameField;
   }

   public final ValidatedTextInput getRelationField() {
      return this.relationField;
   }

   public final ValidatedTextInput getSocialSecurityField() {
      return this.socialSecurityField;
   }
}
