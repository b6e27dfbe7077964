/*
 * Binds a list of family members, each a ChoiceList, to editable rows in a RecyclerView. Choices
 * are read by fixed index: 0 to 5 are first, middle and last name, relationship, social security
 * number and date of birth, shown in ValidatedTextInput fields; 6 to 8 are gender, citizenship and
 * physical answers, shown as radio groups. The date and radio listeners write changes back into
 * the same list through the holder's adapter position, so the list is the state that every rebind
 * restores from. A choice flagged with showError is validated once on bind and then has its flag
 * cleared.
 */
package app.renvevio;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import checks.Preconditions;
import app.common.ClickDispatcher;
import app.ui2.ColorRes;
import app.inputs.ValidatedTextInput;
import app.model.Choice;
import app.model.ChoiceList;
import app.password.PasswordValidator;
import compat.ColorResources;
import strings.StringResolver;
import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;
import validation2.RequiredValidator;

import java.util.ArrayList;

public final class FamilyAdapter extends RecyclerView.Adapter {
    /**
     * One ChoiceList per row. Binding reads choice indices 0 to 8 of every row, so each row needs
     * at least nine choices.
     */
    public ArrayList<ChoiceList> items;
    public final Activity activity;
    /**
     * Handed to the date picker that DateFieldClickListener opens.
     */
    public FragmentManager fragmentManager;

    public FamilyAdapter(ArrayList<ChoiceList> tempList, Activity activity, FragmentManager fragmentManager) {
        Preconditions.checkNotNullParameter(tempList, "tempList");
        this.items = tempList;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        new ArrayList();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates IncomeDetailViewHolder.
        IncomeDetailViewHolder holder = (IncomeDetailViewHolder) viewHolder;
        Preconditions.checkNotNullParameter(holder, "holder");
        try {
            // The first row cannot be deleted, so its delete button is hidden.
            if (holder.getAdapterPosition() == 0) {
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            // The dispatcher gets this adapter, the holder and 11; the click action itself is
            // decided inside ClickDispatcher.
            holder.deleteButton.setOnClickListener(new ClickDispatcher(this, holder, 11));

            ValidatedTextInput nameField = holder.firstNameField;
            // The same field object is reused whenever the holder is recycled, and each bind adds
            // a validation and a text watcher again, so reset runs first.
            nameField.reset();
            ValidatedTextInput.setInputType$default(nameField, 1, 0, 2);
            nameField.setItemHint(StringResolver.resolve(R.string.ML_SrvcRqust_txtbx_FirstName));
            nameField.setText(this.items.get(holder.getAdapterPosition()).getItems().get(0).getTitle());
            nameField.addValidations(new RequiredValidator(StringResolver.resolve(R.string.ML_CONNECTME_Txt_FName), false, 2));
            nameField.addTextWatcher(new PersonNameTextWatcher(this, holder));
            holder.firstNameField.setText(this.items.get(holder.getAdapterPosition()).getItems().get(0).getTitle());
            // showError is a one-shot flag. It is cleared before validating, so the error is shown
            // on this bind only, and scrolling the row away and back does not show it again.
            if (this.items.get(holder.getAdapterPosition()).getItems().get(0).isShowError()) {
                this.items.get(holder.getAdapterPosition()).getItems().get(0).setShowError(false);
                Activity context = this.activity;
                Preconditions.checkNotNullParameter(context, "context");
                // Validation runs on the field's own validation helper through a PasswordValidator
                // created for the adapter's activity.
                new PasswordValidator(context, null).validateWith(holder.firstNameField.getValidationHelper());
            }

            // Same steps as the first-name block, applied to choice 1 with its own hint, message
            // and watcher.
            ValidatedTextInput middleNameField = holder.middleNameField;
            middleNameField.reset();
            ValidatedTextInput.setInputType$default(middleNameField, 1, 0, 2);
            middleNameField.setItemHint(StringResolver.resolve(R.string.ML_SrvcRqust_txtbx_MiddleName));
            middleNameField.setText(this.items.get(holder.getAdapterPosition()).getItems().get(1).getTitle());
            middleNameField.addValidations(new RequiredValidator(StringResolver.resolve(R.string.ML_Please_Enter_Middle_Name), false, 2));
            middleNameField.addTextWatcher(new OftenPaidTextWatcher(this, holder));
            if (this.items.get(holder.getAdapterPosition()).getItems().get(1).isShowError()) {
                this.items.get(holder.getAdapterPosition()).getItems().get(1).setShowError(false);
                Activity context = this.activity;
                Preconditions.checkNotNullParameter(context, "context");
                new PasswordValidator(context, null).validateWith(holder.middleNameField.getValidationHelper());
            }

            // Same steps again, for choice 2.
            ValidatedTextInput lastNameField = holder.lastNameField;
            lastNameField.reset();
            ValidatedTextInput.setInputType$default(lastNameField, 1, 0, 2);
            lastNameField.setItemHint(StringResolver.resolve(R.string.ML_SrvcRqust_txtbx_LastName));
            lastNameField.setText(this.items.get(holder.getAdapterPosition()).getItems().get(2).getTitle());
            lastNameField.addValidations(new RequiredValidator(StringResolver.resolve(R.string.ML_CONNECTME_Lbl_LNameVal), false, 2));
            lastNameField.addTextWatcher(new EmployerTextWatcher(this, holder));
            if (this.items.get(holder.getAdapterPosition()).getItems().get(2).isShowError()) {
                this.items.get(holder.getAdapterPosition()).getItems().get(2).setShowError(false);
                Activity context = this.activity;
                Preconditions.checkNotNullParameter(context, "context");
                new PasswordValidator(context, null).validateWith(holder.lastNameField.getValidationHelper());
            }

            // Same steps again, for choice 3.
            ValidatedTextInput relationshipField = holder.relationField;
            relationshipField.reset();
            ValidatedTextInput.setInputType$default(relationshipField, 1, 0, 2);
            relationshipField.setItemHint(StringResolver.resolve(R.string.ML_LWINCReg_lblRelationship));
            relationshipField.setText(this.items.get(holder.getAdapterPosition()).getItems().get(3).getTitle());
            relationshipField.addValidations(new RequiredValidator(StringResolver.resolve(R.string.ML_Please_Enter_Relationship), false, 2));
            relationshipField.addTextWatcher(new DohTextWatcher(this, holder));
            if (this.items.get(holder.getAdapterPosition()).getItems().get(3).isShowError()) {
                this.items.get(holder.getAdapterPosition()).getItems().get(3).setShowError(false);
                Activity context = this.activity;
                Preconditions.checkNotNullParameter(context, "context");
                new PasswordValidator(context, null).validateWith(holder.relationField.getValidationHelper());
            }

            // Choice 4 is the only text field set with input type 7; the others use 1.
            ValidatedTextInput ssnField = holder.socialSecurityField;
            ssnField.reset();
            ValidatedTextInput.setInputType$default(ssnField, 7, 0, 2);
            ssnField.setItemHint(StringResolver.resolve(R.string.ML_lowincome_Social_Security_number));
            ssnField.setText(this.items.get(holder.getAdapterPosition()).getItems().get(4).getTitle());
            ssnField.addValidations(new RequiredValidator(StringResolver.resolve(R.string.ML_Please_Enter_Social_Security), false, 2));
            ssnField.addTextWatcher(new TypeWorkTextWatcher(this, holder));
            if (this.items.get(holder.getAdapterPosition()).getItems().get(4).isShowError()) {
                this.items.get(holder.getAdapterPosition()).getItems().get(4).setShowError(false);
                Activity context = this.activity;
                Preconditions.checkNotNullParameter(context, "context");
                new PasswordValidator(context, null).validateWith(holder.socialSecurityField.getValidationHelper());
            }

            // Choice 5 gets no text watcher. Its value changes only through the date picker, where
            // DateSelectionListener writes both this field and the choice.
            ValidatedTextInput dobField = holder.dobField;
            dobField.reset();
            ValidatedTextInput.setInputType$default(dobField, 1, 0, 2);
            dobField.setItemHint(StringResolver.resolve(R.string.ML_lowincome_Date_of_Birth));
            dobField.setText(this.items.get(holder.getAdapterPosition()).getItems().get(5).getTitle());
            // An arrow glyph from the string resources, tinted with the black text colour, becomes
            // the field's end icon.
            String arrowIcon = GlobalAccess.getGlobalContext().getResources().getString(R.string.scm_arrow_right);
            Preconditions.checkNotNullExpressionValue(arrowIcon, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            int arrowColor = ColorResources.getColor(this.activity, R.color.textColorBlack1);
            ColorRes iconFont = ColorRes.INSTANCE;
            ValidatedTextInput.setEndIconText$default(dobField, arrowIcon, null, arrowColor, ColorRes.DEFAULT_SIZE, 2);
            dobField.addValidations(new RequiredValidator(StringResolver.resolve(R.string.ML_Please_Enter_Date_of_Birth), false, 2));
            if (this.items.get(holder.getAdapterPosition()).getItems().get(5).isShowError()) {
                this.items.get(holder.getAdapterPosition()).getItems().get(5).setShowError(false);
                Activity context = this.activity;
                Preconditions.checkNotNullParameter(context, "context");
                new PasswordValidator(context, null).validateWith(holder.dobField.getValidationHelper());
            }
            // Clicking the field opens the date picker for this holder.
            holder.dobField.setOnClickListener(new DateFieldClickListener(this, holder));

            // Choices 6, 7 and 8 hold the gender, citizenship and physical answers.
            if (Preconditions.areEqual(this.items.get(holder.getAdapterPosition()).getItems().get(6).getTitle(), "M")) {
                ((RadioGroup) holder.itemView.findViewById(R.id.radioGander)).check(R.id.radioMale);
            } else if (Preconditions.areEqual(this.items.get(holder.getAdapterPosition()).getItems().get(6).getTitle(), "F")) {
                ((RadioGroup) holder.itemView.findViewById(R.id.radioGander)).check(R.id.radioFemale);
            } else {
                ((RadioGroup) holder.itemView.findViewById(R.id.radioGander)).clearCheck();
            }
            ((RadioGroup) holder.itemView.findViewById(R.id.radioGander)).setOnCheckedChangeListener(new GenderRadioListener(this, holder));
            // Citizenship, choice 7: "Yes" and "No" check their buttons and any other value clears
            // the group. check and clearCheck run while the listener from this holder's previous
            // bind is still attached. That listener reads the holder's current position, so a
            // check writes back the value just read, and clearCheck passes -1, which it ignores. A
            // new listener is then set for this bind.
            if (Preconditions.areEqual(this.items.get(holder.getAdapterPosition()).getItems().get(7).getTitle(), "Yes")) {
                ((RadioGroup) holder.itemView.findViewById(R.id.radioUSCitizens)).check(R.id.radioUsYes);
            } else if (Preconditions.areEqual(this.items.get(holder.getAdapterPosition()).getItems().get(7).getTitle(), "No")) {
                ((RadioGroup) holder.itemView.findViewById(R.id.radioUSCitizens)).check(R.id.radioUsNo);
            } else {
                ((RadioGroup) holder.itemView.findViewById(R.id.radioUSCitizens)).clearCheck();
            }
            ((RadioGroup) holder.itemView.findViewById(R.id.radioUSCitizens))
                    .setOnCheckedChangeListener(new CitizenRadioListener(this, holder));
            // Choice 8 follows the same "Yes"/"No" rule, with PhysicalRadioListener attached
            // afterwards.
            if (Preconditions.areEqual(this.items.get(holder.getAdapterPosition()).getItems().get(8).getTitle(), "Yes")) {
                ((RadioGroup) holder.itemView.findViewById(R.id.radioPhysical)).check(R.id.radioPhysicalYes);
            } else if (Preconditions.areEqual(this.items.get(holder.getAdapterPosition()).getItems().get(8).getTitle(), "No")) {
                ((RadioGroup) holder.itemView.findViewById(R.id.radioPhysical)).check(R.id.radioPhysicalNo);
            } else {
                ((RadioGroup) holder.itemView.findViewById(R.id.radioPhysical)).clearCheck();
            }
            ((RadioGroup) holder.itemView.findViewById(R.id.radioPhysical))
                    .setOnCheckedChangeListener(new PhysicalRadioListener(this, holder));
        } catch (Exception e) {
            // A failure anywhere in binding, such as a row with too few choices, is only printed;
            // controls bound before the failure keep their new state and the rest keep what the
            // recycled holder had.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNull(inflater);
        // The row is inflated with a null parent, so the root's layout parameters are not resolved
        // against the RecyclerView. viewType is ignored and every row gets the same holder type.
        View inflate = inflater.inflate(R.layout.energy_assistance_family_row, null);
        Preconditions.checkNotNullExpressionValue(inflate, "from(parent.context)!!.i…istance_family_row, null)");
        return new IncomeDetailViewHolder(inflate);
    }
}
