/*
 * Dispatches lifecycle Observer updates for a DynamicFormFragment by caseIndex. 0 replaces the
 * form with a freshly received field list and rebuilds it. 1 shows an error string in a message
 * dialog. Any other value shows the submitted dialog for a SavedResponse. Each branch dismisses
 * the progress dialog first and casts the update to the type that branch expects.
 */
package dynamicform;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import checks.Preconditions;
import app.common.DialogHelper;
import app.form.FieldList;
import app.form.FormField2;
import app.form.SavedResponse;

import com.sus.scm_cosd.R;

import java.util.ArrayList;

/*--------------------------------------------------------------
 | LIST SUBMIT OBSERVER
 |--------------------------------------------------------------
 | Observes form fields, error messages and submission results
 | of a DynamicFormFragment.
----------------------------------------------------------------*/
public final class ListSubmitObserver implements Observer {

    public final int caseIndex;
    public final DynamicFormFragment fragment;

    /**
     * Constructor for ListSubmitObserver.
     *
     * @param fragment   Target fragment to observe
     * @param caseIndex  Index determining the type of observation handling
     */

    public ListSubmitObserver(DynamicFormFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (caseIndex) {
            case 0: {
                DynamicFormFragment fragment = this.fragment;
                ArrayList<FormField2> it = (ArrayList<FormField2>) t;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                // smartForms is cleared and refilled with exactly one FieldList holding every
                // received field, so earlier field groups do not survive. An empty list leaves one
                // empty group.
                fragment.smartForms.clear();

                FieldList field = new FieldList();
                field.items
                        .addAll(it);
                fragment.smartForms.add(field);

                // Saved responses are applied only before the form is initialized, and ahead of
                // processing and preparation.
                if (!fragment.formsInitialized) {
                    fragment.applyTemplateResponses(fragment.responseList);
                }

                fragment.processAllFormItems();
                fragment.prepareFormFields();
                break;
            }

            case 1: {
                DynamicFormFragment fragment = this.fragment;
                String it = (String) t;
                Preconditions.checkNotNullParameter(fragment, "this$0");

                fragment.dismissDialog();

                FragmentActivity activity = fragment.getActivity();
                // When the fragment is detached, the message is dropped instead of shown.
                if (activity != null) {
                    DialogHelper.Companion helper = DialogHelper.helper;
                    DialogHelper.Companion.show$default(helper, it, activity, null, false, null, null, null, null, null, null, false, 1020);
                }
                break;
            }

            default: {
                DynamicFormFragment fragment = this.fragment;
                SavedResponse it = (SavedResponse) t;
                Preconditions.checkNotNullParameter(fragment, "this$0");

                fragment.dismissDialog();

                // Shows the id and extra text from the response under the localized submitted
                // label.
                fragment.showServiceSuccessDialog(fragment.getLocalizedString(R.string.ML_RequestSuccessfullySubmitted), it.id, it.extra);
                break;
            }
        }
    }
}
