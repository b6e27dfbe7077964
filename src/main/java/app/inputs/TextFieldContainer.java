/*
 * A frame layout for text inputs that reads the ExSCMBaseEditText styled attributes. At
 * construction it stores the key string at index 4. Only in the layout editor preview does it
 * inflate a placeholder and show the hint from index 1. getPlaceholderLayout resolves a layout id
 * from the same attributes and falls back to a default. childViews is created empty and is not
 * filled here.
 */
package app.inputs;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;
import java.util.Map;

import strings.StringResolver;

public class TextFieldContainer extends FrameLayout {
    public TextFieldContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.childViews = new LinkedHashMap();
        initAttributes(context, attrs);
    }

    public final int getPlaceholderLayout(Context context, AttributeSet attrs) {
        TypedArray typedArr = context.obtainStyledAttributes(attrs, StringResolver.ExSCMBaseEditText);
        // A missing value and an unresolvable reference both end up as -1, and -1 then selects
        // include_til_default.
        int placeholderLayoutId = typedArr.hasValue(5) ? typedArr.getResourceId(5, -1) : -1;
        if (placeholderLayoutId == -1) {
            placeholderLayoutId = R.layout.include_til_default;
        }
        typedArr.recycle();
        return placeholderLayoutId;
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArr = context.obtainStyledAttributes(attrs, StringResolver.ExSCMBaseEditText);
        this.mlKey = typedArr.getString(4);
        if (isInEditMode()) {
            String placeholderHint = typedArr.getString(1);
            // The view is inflated with no parent and then added, so findViewById below can search
            // the newly added preview.
            View root = inflate(context, R.layout.include_placeholder_til, null);
            addView(root);
            if (!TextUtils.isEmpty(placeholderHint)) {
                TextView textView = findViewById(R.id.placeholder_hint_text);
                textView.setText(placeholderHint);
            }
        }
        typedArr.recycle();
    }

    public final String getMlKey() {
        return this.mlKey;
    }

    public final void setMlKey(String str) {
        this.mlKey = str;
    }

    public String mlKey;
    public Map<Integer, View> childViews;
}
