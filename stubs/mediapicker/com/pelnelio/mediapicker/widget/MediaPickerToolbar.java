// Stand-in for the maker's media picker library (com.pelnelio.mediapicker): no package registry
// here serves it. Own code written from the app's calls; members the app calls only.
package com.pelnelio.mediapicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The picker's toolbar; holds the Done action at its end. */
public class MediaPickerToolbar extends RelativeLayout {

    /** The Done action; the picker shows it once something may be returned. */
    public TextView doneText;

    public MediaPickerToolbar(Context context) {
        super(context);
        init(context);
    }

    public MediaPickerToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaPickerToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        doneText = new TextView(context);
        doneText.setText("Done");
        doneText.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(doneText, params);
    }
}
