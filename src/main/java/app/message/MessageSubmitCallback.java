/*
 * Sends the attachment sheet's contents once its message passes validation. The registered
 * Callbacks receive the input text and the controller's attachments list itself, not a copy. Null
 * callbacks and validation failures are ignored.
 */
package app.message;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.password.PasswordValidator;

public final class MessageSubmitCallback implements PasswordValidator.ValidationListener {
    public final AttachmentSheetController.Callbacks callbacks;
    public final AttachmentSheetController controller;

    public MessageSubmitCallback(AttachmentSheetController.Callbacks callbacks, AttachmentSheetController attachmentSheetController) {
        this.callbacks = callbacks;
        this.controller = attachmentSheetController;
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        AttachmentSheetController.Callbacks callbacks = this.callbacks;
        if (callbacks != null) {
            // Because this is the live list, the next show() clears it; a receiver that keeps it
            // beyond this call must copy it first.
            callbacks.submit(String.valueOf(this.controller.inputField.getText()), this.controller.attachments);
        }
    }

    @Override
    public void onValidationFailed(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "errors");
    }
}
