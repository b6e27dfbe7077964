/*
 * Routes lifecycle Observer updates for a DynamicFormFragment by caseIndex. 0 takes a list of
 * child form templates and rebuilds the form. 1 takes a saved-form message and shows the saved
 * dialog. Any other value takes a SavedResponse and shows the submitted dialog. Every branch first
 * dismisses the fragment's progress dialog, and each cast assumes the observer was registered on
 * the matching data source.
 */
package dynamicform;

import androidx.lifecycle.Observer;

import checks.Preconditions;

import com.sus.scm_cosd.R;

import app.form.SavedResponse;

import java.util.ArrayList;

/*--------------------------------------------------------------
 | FRAGMENT OBSERVER
 |--------------------------------------------------------------
 | Observes child form templates, saved forms and submission
 | results of a DynamicFormFragment.
----------------------------------------------------------------*/
public final class FragmentObserver implements Observer {

        public final int caseIndex;
        public final DynamicFormFragment fragment;

        /**
         * Constructor for FragmentObserver.
         *
         * @param fragment   Target fragment to observe
         * @param caseIndex  Index determining the type of observation handling
         */

        public FragmentObserver(DynamicFormFragment fragment, int caseIndex) {
            this.caseIndex = caseIndex;
            this.fragment = fragment;
        }

        @Override
        public final void onChanged(Object t) {
            switch (caseIndex) {
                case 0: {
                    DynamicFormFragment fragment = this.fragment;
                    ArrayList it = (ArrayList) t;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.dismissDialog();
                    // Templates are stored under the id being fetched, and that id leaves the
                    // pending collection. The id is then reset to an empty string, so a later
                    // fetch starts from a fresh key; a repeated id overwrites the earlier list.
                    fragment.childFormTemplates.put(fragment.childTemplateIdList, it);
                    fragment.pendingChildTemplateIds.remove(fragment.childTemplateIdList);
                    fragment.childTemplateIdList = "";

                    // Saved responses are applied only while the form is not yet initialized. They
                    // are applied ahead of item processing and field preparation, so those steps
                    // work on the filled-in values.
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

                    String title = fragment.getLocalizedString(R.string.ML_Form_saved);
                    String transactionLabel = fragment.getLocalizedString(R.string.ML_RequestSuccessfullySaved);

                    Preconditions.checkNotNullExpressionValue(it, "it");
                    String message = it;
                    // The server text goes in as the third argument, after the two localized
                    // strings.
                    fragment.showServiceSuccessDialog(transactionLabel, title, message);
                    break;
                }
                default: {
                    DynamicFormFragment fragment = this.fragment;
                    SavedResponse it = (SavedResponse) t;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.dismissDialog();

                    if (Preconditions.areEqual(it.value, "Rebates")) {
                    } else if (Preconditions.areEqual(it.value, "Programs")) {
                    }

                    fragment.showServiceSuccessDialog(fragment.getLocalizedString(R.string.ML_RequestSuccessfullySubmitted), it.id, it.extra);
                    break;
                }
            }
        }
    }
