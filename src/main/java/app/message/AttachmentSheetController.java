/*
 * Drives the bottom sheet used to compose a reply with attachments. The constructor binds a
 * required message input of at least four lines, the attachment RecyclerView and a state callback
 * to the sheet's behavior. show() resets the sheet, stores the caller's Callbacks, wires the add,
 * send and cancel buttons, rebuilds the adapter over the attachments list and expands the sheet.
 * Picked items arrive through onItemsLoaded and row removals through AttachmentActionListener.
 * SheetStateCallback and SheetHiddenCallback consult Callbacks.canDismiss and isDismissing to
 * decide whether the sheet may close.
 */
package app.message;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

import ui.decor.RetryAction;
import attachments.AttachmentAdapter;
import app.ui.ItemsCallback;
import strings.StringResolver;
import app.inputs.ValidatedTextInput;
import handlers.ClickHandler;
import app.billing.ui.AppUtils2;
import app.input.InputResult;
import common.value.Lazy;
import kotlin.jvm.internal.Intrinsics;
import app.payment.callback.PaymentEventListener;
import media.AttachmentData;
import app.messages.Attachment;
import validation2.RequiredValidator;
import app.common.ClickDispatcher;
import app.common.ViewUtilsKt;

public final class AttachmentSheetController implements ItemsCallback {
    /**
     * Set by show(), and null until the first show; while null, selections, submits and dismiss
     * checks are skipped.
     */
    public Callbacks callbacks;
    public final View bottomSheetView;
    public final BottomSheetBehavior<View> behavior;
    /**
     * Reset on every show() and refilled by onItemsLoaded, always by clearing in place. The same
     * list object is handed to each adapter and to Callbacks.submit.
     */
    public ArrayList<Attachment> attachments;
    public final RecyclerView attachmentsRecycler;
    public final ValidatedTextInput inputField;
    /**
     * Holds the last settled state. SheetStateCallback only ever writes EXPANDED or COLLAPSED
     * here, so dragging and settling never overwrite it.
     */
    public int sheetState;
    public AttachmentAdapter attachmentsAdapter;
    /**
     * True while collapse() is closing the sheet on purpose, which stops SheetStateCallback from
     * forcing it back open; show() clears it.
     */
    public boolean isDismissing;
    public final SheetHiddenCallback sheetHiddenCallback;
    /**
     * Resolves to the AttachmentActionListener built by AttachmentListenerProvider; show() reads
     * it to build the adapter.
     */
    public final Lazy attachmentListener;

    public AttachmentSheetController(View view, BottomSheetBehavior bottomSheetBehavior, int mask) {
        BottomSheetBehavior<View> from;
        // Bit 2 of the mask takes the behavior from the sheet view itself.
        if ((mask & 2) != 0) {
            from = BottomSheetBehavior.from(view);
            Intrinsics.checkNotNullExpressionValue(from, "from(bottomSheetView)");
        } else {
            from = bottomSheetBehavior;
        }
        // Throws when bit 2 is clear and no behavior was passed in.
        Intrinsics.checkNotNullParameter(from, "behavior");
        this.bottomSheetView = view;
        this.behavior = from;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "bottomSheetView.context");
        View messageView = view.findViewById(R.id.eltMessage);
        Intrinsics.checkNotNullExpressionValue(messageView, "bottomSheetView.findView\u2026Id<View>(R.id.eltMessage)");
        ValidatedTextInput validatedTextInput = new ValidatedTextInput(context, messageView);
        validatedTextInput.setInputType(9, 1);
        String errorMessage = StringResolver.getString(R.string.ML_ENTER_MESSAGE);
        validatedTextInput.addValidations(new InputResult[]{new RequiredValidator(errorMessage, true)});
        this.inputField = validatedTextInput;
        this.attachmentsRecycler = (RecyclerView) view.findViewById(R.id.rcvAttachments);
        this.attachments = new ArrayList<>();
        // Seeds sheetState from the behavior's current state, so onSlide has a value before the
        // first state change.
        this.sheetState = this.behavior.getState();
        SheetStateCallback sheetStateCallback = new SheetStateCallback(this);
        this.sheetHiddenCallback = new SheetHiddenCallback(this);
        this.attachmentListener = StringResolver.lazy(new AttachmentListenerProvider(this));
        this.behavior.addBottomSheetCallback(sheetStateCallback);
        validatedTextInput.editText.setMinLines(4);
        validatedTextInput.setHintRes(R.string.ML_Feedback_hint);
        // The recycler view is optional in the layout; without it the adapter is still built but
        // never attached.
        if (this.attachmentsRecycler != null) {
            Context context2 = view.getContext();
            this.attachmentsRecycler.setLayoutManager(new LinearLayoutManager(context2));
        }
    }

    public final void collapse() {
        // The flag is set before setState so that slide events fired by this collapse do not push
        // the sheet back to expanded.
        this.isDismissing = true;
        this.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public final void show(Callbacks callbacks) {
        this.isDismissing = false;
        this.attachments.clear();
        BottomSheetBehavior<View> bottomSheetBehavior = this.behavior;
        // Only AutoCloseBottomSheetBehavior supports outside-touch closing. Touch is re-enabled
        // because onSlide may have turned it off in an earlier session.
        if (bottomSheetBehavior instanceof AutoCloseBottomSheetBehavior) {
            AutoCloseBottomSheetBehavior autoCloseBottomSheetBehavior = (AutoCloseBottomSheetBehavior) bottomSheetBehavior;
            autoCloseBottomSheetBehavior.outsideTouchListener = this.sheetHiddenCallback;
            autoCloseBottomSheetBehavior.touchEnabled = true;
        }
        // Each show starts with an empty message and no attachments, and the label is refreshed to
        // match the empty list.
        this.inputField.setText("");
        updateAttachmentLabel();
        this.callbacks = callbacks;
        View findViewById = this.bottomSheetView.findViewById(R.id.llAddAttachment);
        if (findViewById != null) {
            ViewUtilsKt.setBackgroundStyle(findViewById);
        }
        View findViewById2 = this.bottomSheetView.findViewById(R.id.llAddAttachment);
        if (findViewById2 != null) {
            // Add, send and cancel each capture this show's callbacks, so a later show rebinds
            // them to the new caller.
            findViewById2.setOnClickListener(new RetryAction(this, callbacks, 21));
        }
        View findViewById3 = this.bottomSheetView.findViewById(R.id.btnSend);
        if (findViewById3 != null) {
            findViewById3.setOnClickListener(new ClickDispatcher(this, callbacks, 26));
        }
        View findViewById4 = this.bottomSheetView.findViewById(R.id.btnCancel);
        if (findViewById4 != null) {
            findViewById4.setOnClickListener(new ClickHandler(callbacks, 27));
        }
        // A new adapter is created on every show, so rows never carry over from an earlier
        // session.
        setAttachmentAdapter((PaymentEventListener) this.attachmentListener.getValue());
        AttachmentAdapter attachmentAdapter = this.attachmentsAdapter;
        if (attachmentAdapter != null) {
            attachmentAdapter.notifyDataSetChanged();
            this.behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("attachmentsAdapter");
        throw null;
    }

    public final void setAttachmentAdapter(PaymentEventListener paymentEventListener) {
        AttachmentAdapter attachmentAdapter = new AttachmentAdapter(this.attachments, paymentEventListener, false, 4);
        this.attachmentsAdapter = attachmentAdapter;
        RecyclerView recyclerView = this.attachmentsRecycler;
        if (recyclerView != null) {
            recyclerView.setAdapter(attachmentAdapter);
        }
    }

    public final void updateAttachmentLabel() {
        // An empty list gets the "add attachment" text and a non-empty one gets "add another
        // attachment". Either way the label is then rewrapped with an underline span.
        if (this.attachments.isEmpty()) {
            TextView textView = (TextView) this.bottomSheetView.findViewById(R.id.tvAddAttachment);
            if (textView != null) {
                textView.setText(StringResolver.getString(R.string.ML_AddAttachment));
            }
        } else {
            TextView textView2 = (TextView) this.bottomSheetView.findViewById(R.id.tvAddAttachment);
            if (textView2 != null) {
                String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.add_another_attachment);
                Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
                textView2.setText(string);
            }
        }
        TextView textView3 = (TextView) this.bottomSheetView.findViewById(R.id.tvAddAttachment);
        if (textView3 != null) {
            SpannableString spannableString = new SpannableString(textView3.getText().toString());
            UnderlineSpan underlineSpan = new UnderlineSpan();
            AppUtils2.applyUnderlineSpan(textView3, spannableString, underlineSpan, 0, 0);
            textView3.setText(spannableString);
        }
    }

    public interface Callbacks {
        void attach(ItemsCallback itemsCallback);

        boolean canDismiss();

        void dismiss();

        void onAttachmentSelected(Attachment attachment);

        void submit(String str, ArrayList<Attachment> arrayList);
    }

    @Override
    public void onItemsLoaded(ArrayList<AttachmentData> arrayList) {
        // Replaces rather than appends: a load of two items leaves exactly two rows, whatever was
        // there before. Each item is converted through Attachment.CREATOR.fromMediaItem.
        this.attachments.clear();
        for (AttachmentData attachmentData : arrayList) {
            this.attachments.add(Attachment.CREATOR.fromMediaItem(attachmentData));
        }
        RecyclerView recyclerView = this.attachmentsRecycler;
        if (recyclerView != null) {
            // Notifies whatever adapter the recycler currently holds; nothing happens when there
            // is no recycler or no adapter.
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
