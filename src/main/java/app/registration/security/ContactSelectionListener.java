/*
 * Handles a pick from the security question chooser by writing the chosen option's id and title
 * into the question's AnswerData and its JSON. The JSON text is then saved as the registration
 * form's response, the input shows the title, and the parent module's provider, when present, is
 * told the selected id. Each value is set both on the AnswerData object and in its json so the two
 * stay in step.
 */
package app.registration.security;

import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import app.common.ViewUtilsKt;
import app.inputs.ValidatedTextInput;
import checks.Preconditions;
import bh.AnswerData;
import bh.RegistrationForm;

public final class ContactSelectionListener implements ItemSelectListener {

    public final SecurityQuestionAdapterDelegate.AdapterDelegateModule parentModule;
    public final SecurityQuestionAdapterDelegate.AdapterDelegateModule.ModuleData moduleFactory;
    public final ValidatedTextInput questionView;

    public ContactSelectionListener(SecurityQuestionAdapterDelegate.AdapterDelegateModule.ModuleData moduleFactory, ValidatedTextInput questionView, SecurityQuestionAdapterDelegate.AdapterDelegateModule parentModule) {
        this.moduleFactory = moduleFactory;
        this.questionView = questionView;
        this.parentModule = parentModule;
    }

    @Override
    public void onOptionSelected(OptionItem optionItem) {
        Preconditions.checkParameterNotNull(optionItem, "item");
        AnswerData answerData = this.moduleFactory.toAnswerData();
        // The option id is parsed here and parsed again for the provider call below.
        answerData.questionId = ViewUtilsKt.parseIntOrZero(optionItem.getOptionId(), 0, 1);
        answerData.putJsonValue(answerData.json, "questionId", answerData.questionId);
        String string = optionItem.getTitle();
        Preconditions.checkParameterNotNull(string, "value");
        answerData.questionText = string;
        answerData.putJsonValue(answerData.json, "questionText", string);
        RegistrationForm data = this.moduleFactory.registrationData;
        data.setResponse(data.controlId, String.valueOf(answerData.json));
        this.questionView.setText(optionItem.getTitle());
        SecurityQuestionProvider provider = this.parentModule.getDelegate();
        // With no delegate set, only the form data and the text view are updated.
        if (provider != null) {
            provider.selectOption(ViewUtilsKt.parseIntOrZero(optionItem.getOptionId(), 0, 1));
        }
    }

}
