/*
 * The class has only static members. getString forwards to strings.StringResolver.getLabel, so
 * both names give the same label for a resource id. The int arrays are the generated R.styleable
 * attribute sets that obtainStyledAttributes takes for each custom view. RADIO_GROUP_ATTRS is the
 * set for FlexBoxRadioGroup.
 */
package res;

import com.sus.scm_cosd.R;

/**
 * Label lookup (as strings.StringResolver) and the attributes of the app's custom views.
 */
public final class StringResolver {

    public static final int[] SCMArcView = R.styleable.SCMArcView;
    public static final int[] SCMButton = R.styleable.SCMButton;
    public static final int[] SCMCheckBox = R.styleable.SCMCheckBox;
    public static final int[] SCMEditText = R.styleable.SCMEditText;
    public static final int[] SCMProgressBar = R.styleable.SCMProgressBar;
    public static final int[] SCMRadioButton = R.styleable.SCMRadioButton;
    public static final int[] SCMSwitchButton = R.styleable.SCMSwitchButton;
    public static final int[] SCMTextView = R.styleable.SCMTextView;
    public static final int[] RADIO_GROUP_ATTRS = R.styleable.FlexBoxRadioGroup;

    private StringResolver() {
    }

    public static String getString(int resId) {
        return strings.StringResolver.getLabel(resId);
    }
}
