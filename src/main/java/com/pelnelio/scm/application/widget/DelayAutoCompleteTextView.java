/*
 * Turns each filtering request into one delayed message on a handler built with this view. Only
 * the newest request survives. When the delay ends, the message's text and key code are passed to
 * startFiltering, which runs the parent class's filtering on them.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.ui2.SuggestionHandler;

/**
 * Auto-complete field that filters only once typing pauses: each change restarts the delay, and
 * the last text typed is filtered when it runs out.
 */
public class DelayAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public static final int MESSAGE_TEXT_CHANGED = 100;
    public static final int AUTOCOMPLETE_DELAY = 750;

    private final Handler handler = new SuggestionHandler(this);

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Dropping the pending message restarts the 750 ms wait on every keystroke, so typing
        // "abc" quickly filters once, for "abc".
        handler.removeMessages(MESSAGE_TEXT_CHANGED);
        // The key code travels as arg1 and the text as the message object, which is what
        // startFiltering later takes.
        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_TEXT_CHANGED, keyCode, 0, text), AUTOCOMPLETE_DELAY);
    }

    /**
     * Runs the filtering that performFiltering put off.
     */
    public static void startFiltering(DelayAutoCompleteTextView view, CharSequence text, int keyCode) {
        view.filter(text, keyCode);
    }

    private void filter(CharSequence text, int keyCode) {
        // Calls the parent class directly; calling the overridden performFiltering would only post
        // the message again.
        super.performFiltering(text, keyCode);
    }
}
