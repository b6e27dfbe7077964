/*
 * Supplies the sheet controller's row listener on demand: each invoke builds a new
 * AttachmentActionListener bound to the controller given at construction. The controller wraps
 * this provider in a Lazy.
 */
package app.message;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AttachmentListenerProvider extends Lambda implements Function0 {
    public final AttachmentSheetController controller;

    @Override
    public Object invoke() {
        return new AttachmentActionListener(controller);
    }

    public AttachmentListenerProvider(AttachmentSheetController attachmentSheetController) {
        super(0);
        this.controller = attachmentSheetController;
    }
}
