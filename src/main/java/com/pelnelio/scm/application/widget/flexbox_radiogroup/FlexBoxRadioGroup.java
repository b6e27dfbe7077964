/*
 * A FlexboxLayout whose direct RadioButton children act as one single-choice group while wrapping
 * like flex items. When a button is added as a direct child, the hierarchy handler attaches the
 * shared CheckedChangeHandler to it. When a button is checked, the handler unchecks the button
 * held in checkedId, stores the new id and notifies the listener. updatingChecked stops the
 * re-entrant callback fired while the previous button is being unchecked. An initial id from the
 * XML attribute is applied in onFinishInflate, and accessibility reports the group as a
 * RadioGroup.
 */
package com.pelnelio.scm.application.widget.flexbox_radiogroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.flexbox.FlexboxLayout;

import res.StringResolver;

public class FlexBoxRadioGroup extends FlexboxLayout {
    /**
     * -1 means no button is checked.
     */
    public int checkedId;
    public OnRadioCheckedChangeListener onCheckedChangeListener;
    public CompoundButton.OnCheckedChangeListener checkedChangeHandler;
    public HierarchyChangeHandler hierarchyChangeHandler;
    /**
     * True only while this class itself changes a button's checked state, so CheckedChangeHandler
     * ignores those callbacks.
     */
    public boolean updatingChecked;

    public interface OnRadioCheckedChangeListener {
        void onCheckedChanged2(FlexBoxRadioGroup radioGroup, int checkedId);
    }

    // Set the checked radio button id
    private void setCheckedId(int checkedId) {
        // The listener is notified even when the id is the same as before.
        this.checkedId = checkedId;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged2(this, checkedId);
        }
    }

    // Static method to set the checked ID from an instance
    public static void applyCheckedId(FlexBoxRadioGroup radioGroup, int checkedId) {
        radioGroup.setCheckedId(checkedId);
    }

    public FlexBoxRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedId = -1;
        updatingChecked = false;

        // Index 0 of the attribute array is read as a resource id, defaulting to -1 for none; it
        // is applied to the buttons only after inflation finishes.
        TypedArray attributes = context.obtainStyledAttributes(attrs, StringResolver.RADIO_GROUP_ATTRS);
        int checkedButtonId = attributes.getResourceId(0, -1);
        if (checkedButtonId != -1) {
            checkedId = checkedButtonId;
        }
        // A TypedArray must be recycled after use so the framework can reuse it.
        attributes.recycle();

        checkedChangeHandler = new CheckedChangeHandler();
        hierarchyChangeHandler = new HierarchyChangeHandler();
        // Goes straight to super because this class's own override only stores a delegate and
        // would never install the handler.
        super.setOnHierarchyChangeListener(hierarchyChangeHandler);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A child that is already checked when added takes over the selection. Its checked-change
        // handler is not attached yet (that happens inside super.addView), so the previous button
        // is unchecked here by hand.
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                updatingChecked = true;
                if (checkedId != -1) {
                    setRadioChecked(checkedId, false);
                }
                updatingChecked = false;
                setCheckedId(button.getId());
            }
        }
        // The hierarchy change callback fires during this call, attaching the handler and
        // assigning an id if needed.
        super.addView(child, index, params);
    }

    public void setOnCheckedChangeListener(OnRadioCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only now, so the id from the XML attribute can be found. It is checked
        // under the flag and then reported through setCheckedId.
        if (checkedId != -1) {
            updatingChecked = true;
            setRadioChecked(checkedId, true);
            updatingChecked = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(RadioGroup.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(RadioGroup.class.getName());
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // Keeps the caller's listener as a delegate so the internal handler stays installed and
        // forwards both callbacks.
        hierarchyChangeHandler.delegate = listener;
    }

    public final void setRadioChecked(int checkedId, boolean isChecked) {
        // findViewById also searches nested descendants, and anything that is not a RadioButton is
        // ignored.
        View radioButton = this.findViewById(checkedId);
        if (radioButton != null && radioButton instanceof RadioButton) {
            ((RadioButton) radioButton).setChecked(isChecked);
        }
    }

    public class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
        public CheckedChangeHandler() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Example: A is checked and the user taps B. B's callback sets the flag and unchecks
            // A. A's own callback sees the flag and returns. The flag is then cleared, and
            // checkedId becomes B before the listener is told.
            if (!updatingChecked) {
                updatingChecked = true;
                if (checkedId != -1) {
                    setRadioChecked(checkedId, false);
                }
                updatingChecked = false;
                int id = buttonView.getId();
                applyCheckedId(FlexBoxRadioGroup.this, id);
            }
        }
    }

    public class HierarchyChangeHandler implements ViewGroup.OnHierarchyChangeListener {
        public ViewGroup.OnHierarchyChangeListener delegate;

        public HierarchyChangeHandler() {
        }

        @Override
        public void onChildViewAdded(View parent, View child) {
            if (parent == FlexBoxRadioGroup.this && child instanceof RadioButton) {
                // -1 is View.NO_ID; each button needs an id so that checkedId and findViewById can
                // refer to it.
                if (child.getId() == -1) {
                    child.setId(child.hashCode());
                }
                ((RadioButton) child).setOnCheckedChangeListener(checkedChangeHandler);
            }
            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (parent == FlexBoxRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }
            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    public static class RadioGroupLayoutParams extends FlexboxLayout.LayoutParams {
        public RadioGroupLayoutParams(int width, int height) {
            super(width, height);
        }

        @Override
        public void setBaseAttributes(TypedArray attributes, int widthAttr, int heightAttr) {
            // A missing layout_width or layout_height falls back to -2 (WRAP_CONTENT), whereas the
            // base ViewGroup.LayoutParams implementation fails when either one is absent.
            if (attributes.hasValue(widthAttr)) {
                this.width = attributes.getLayoutDimension(widthAttr, "layout_width");
            } else {
                this.width = -2;
            }
            if (attributes.hasValue(heightAttr)) {
                this.height = attributes.getLayoutDimension(heightAttr, "layout_height");
            } else {
                this.height = -2;
            }
        }
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new RadioGroupLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        // Only flexbox layout params pass, including the default RadioGroupLayoutParams; children
        // with other params get their params regenerated by the layout.
        return params instanceof FlexboxLayout.LayoutParams;
    }
}
