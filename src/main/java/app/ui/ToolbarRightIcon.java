/*
 * Describes one right-hand toolbar icon (text, accessibility settings, size, color, click
 * listener) and binds a list of them into a toolbar layout. bindToolbar inflates one cell per icon
 * and wires its click in one of three ways: nested icons get RightIconClickListener, search icons
 * open the search row through ActionClickListener4 kind 0, and the rest use their own listener.
 * The textView argument always gets ToolbarClickListener kind 0, which closes the search. The
 * static helpers with bit-mask parameters fill in defaults and must run before binding, because
 * binding reads the flags once.
 */
package app.ui;

import app.billing.ui.AppUtils2;
import compat.ColorResources;
import app.ui.click.RightIconClickListener;
import checks.Preconditions;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

public final class ToolbarRightIcon {
    public final int importance;
    public final String contentDescription;
    public final int textSize;
    public final String text;
    /**
     * Set only by enableSearch; it makes bindToolbar use this icon as the search trigger.
     */
    public boolean hasSearch;
    /**
     * Decides whether the search row, rather than the toolbar row, is visible right after binding.
     */
    public boolean searchExpanded;

    public String hint;
    public final View.OnClickListener listener;
    public int textColor;
    /**
     * Routes clicks to RightIconClickListener, with nestedFlag then choosing whether nestedIcon or
     * this icon supplies the displayed text and style.
     */
    public boolean hasNested;

    public boolean nestedFlag;

    public ToolbarRightIcon nestedIcon;

    public static final class ToolbarIconBinder {
        /**
         * Nothing is added when rightIcons is null or empty, but the textView listener is still
         * set.
         */
        public static void bindToolbar(Activity context, LinearLayout linearLayout, View linearLayout2, View rlToolbarSearchComponent, TextView textView, AutoCompleteTextView txtAutoComplete, ToolbarBuilder toolbarData) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            ArrayList<ToolbarRightIcon> arrayList = toolbarData.rightIcons;
            if (arrayList != null && arrayList.size() > 0) {
                ArrayList<ToolbarRightIcon> arrayList2 = toolbarData.rightIcons;
                Preconditions.checkNotNull(arrayList2);
                int size = arrayList2.size();
                int i;
                for (i = 0; i < size; i++) {
                    // Because the cell is inflated with a null parent, its root layout attributes
                    // are not applied and addView gives it default params.
                    View rightIconCell = layoutInflater.inflate(R.layout.tool_bar_right_icon_cell, null);
                    TextView tvRightIcon = rightIconCell.findViewById(R.id.tvRightIcon);
                    // The toolbar-wide color goes on first; bindIcon overrides it only for an icon
                    // with its own custom color.
                    tvRightIcon.setTextColor(toolbarData.textColor);
                    arrayList2 = toolbarData.rightIcons;
                    Preconditions.checkNotNull(arrayList2);
                    if (arrayList2.get(i).hasNested) {
                        tvRightIcon.setOnClickListener(new RightIconClickListener(toolbarData, i, tvRightIcon));
                        arrayList2 = toolbarData.rightIcons;
                        Preconditions.checkNotNull(arrayList2);
                        Object obj = arrayList2.get(i);
                        Preconditions.checkNotNullExpressionValue(obj, "toolbarData.rightIconList!![i]");
                        ToolbarRightIcon rightIcon = (ToolbarRightIcon) obj;
                        if (rightIcon.nestedFlag) {
                            ToolbarIconBinder.bindIcon(tvRightIcon, rightIcon.nestedIcon);
                        } else {
                            ToolbarIconBinder.bindIcon(tvRightIcon, rightIcon);
                        }
                    } else {
                        arrayList2 = toolbarData.rightIcons;
                        Preconditions.checkNotNull(arrayList2);
                        ToolbarIconBinder.bindIcon(tvRightIcon, arrayList2.get(i));
                        arrayList2 = toolbarData.rightIcons;
                        Preconditions.checkNotNull(arrayList2);
                        if (arrayList2.get(i).hasSearch) {
                            arrayList2 = toolbarData.rightIcons;
                            Preconditions.checkNotNull(arrayList2);
                            // Every search icon writes its hint to the one shared field, so with
                            // several search icons the last one's hint and searchExpanded win.
                            txtAutoComplete.setHint(arrayList2.get(i).hint);
                            tvRightIcon.setOnClickListener(new ActionClickListener4(txtAutoComplete, context, linearLayout2, rlToolbarSearchComponent, 0));
                            arrayList2 = toolbarData.rightIcons;
                            Preconditions.checkNotNull(arrayList2);
                            if (arrayList2.get(i).searchExpanded) {
                                linearLayout2.setVisibility(View.GONE);
                                rlToolbarSearchComponent.setVisibility(View.VISIBLE);
                            } else {
                                linearLayout2.setVisibility(View.VISIBLE);
                                rlToolbarSearchComponent.setVisibility(View.GONE);
                            }
                        } else {
                            arrayList2 = toolbarData.rightIcons;
                            Preconditions.checkNotNull(arrayList2);
                            // With a null listener, tapping the icon does nothing.
                            tvRightIcon.setOnClickListener(arrayList2.get(i).listener);
                        }
                    }
                    linearLayout.addView(rightIconCell);
                }
            }
            textView.setOnClickListener(new ToolbarClickListener(txtAutoComplete, context, linearLayout2, rlToolbarSearchComponent, 0));
        }

        /**
         * A null icon sets null text and then fails at checkNotNull(importance), so callers must
         * pass a non-null icon.
         */
        public static void bindIcon(TextView tvRightIcon, ToolbarRightIcon rightIcon) {
            Preconditions.checkNotNullParameter(tvRightIcon, "tvRightIcon");
            if (rightIcon != null) {
                int i = rightIcon.textColor;
                ColorResources colorResources = ColorResources.instance;
                // A color equal to the default controller color is skipped, keeping the
                // toolbar-wide color set in bindToolbar.
                if (i != GlobalAccess.getAppContext().getColor(R.color.toolbar_controller_color)) {
                    tvRightIcon.setTextColor(rightIcon.textColor);
                }
            }
            Integer importance = null;
            tvRightIcon.setText(rightIcon == null
                    ? null
                    : rightIcon.text);
            if (rightIcon != null) {
                importance = rightIcon.importance;
            }
            Preconditions.checkNotNull(importance);
            tvRightIcon.setImportantForAccessibility(importance);
            tvRightIcon.setContentDescription(rightIcon.contentDescription);
            tvRightIcon.setTextSize(rightIcon.textSize);
        }
    }


    /**
     * The hint starts empty, and textColor starts as the controller color read through the
     * application context. bindIcon treats that color as no custom color.
     */
    public ToolbarRightIcon(String rightIconText, View.OnClickListener listener, int importance, String rightIconAccessibilityText, int textSize) {
        Preconditions.checkNotNullParameter(rightIconText, "rightIconText");
        Preconditions.checkNotNullParameter(rightIconAccessibilityText, "rightIconAccessibilityText");
        this.hint = "";
        this.text = rightIconText;
        this.listener = listener;
        this.importance = importance;
        this.contentDescription = rightIconAccessibilityText;
        this.textSize = textSize;
        ColorResources colorResources = ColorResources.instance;
        this.textColor = GlobalAccess.getAppContext().getColor(R.color.toolbar_controller_color);
    }

    // Bits of i mark which arguments fall back to their defaults
    public ToolbarRightIcon(String rightIconText, View.OnClickListener listener, int importance, String rightIconAccessibilityText, int textSize, int i) {
        // For example, i = 2 | 16 = 18 drops the listener and takes the int_15 integer resource as
        // size, while keeping importance and accessibility text; bit 1 is never read.
        this(rightIconText, (i & 2) != 0 ? null : listener, (i & 4) != 0 ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : importance, (i & 8) != 0 ? "" : rightIconAccessibilityText, (i & 16) != 0 ? AppUtils2.getIntegerResource(R.integer.int_15) : textSize);
    }

    /**
     * Bit 1 forces searchExpanded to false and bit 2 uses the hint "Search", so i = 3 gives a
     * collapsed search with that hint. The same object is returned for chaining.
     */
    public static ToolbarRightIcon enableSearch(ToolbarRightIcon rightIcon, boolean z, String str, int i) {
        if ((i & 1) != 0) {
            z = false;
        }
        String hint = (i & 2) != 0 ? "Search" : str;
        rightIcon.hasSearch = true;
        rightIcon.searchExpanded = z;
        rightIcon.hint = hint;
        return rightIcon;
    }

    /**
     * Marks the icon as nested and builds the alternate icon with the parent's listener. Bits 2,
     * 4, 8 and 16 default importance, accessibility text, size and nestedFlag; str must never be
     * null.
     */
    public static ToolbarRightIcon withNestedIcon(ToolbarRightIcon rightIcon, String str, int i, String str2, int i2, boolean z, int i3) {
        int importance = (i3 & 2) != 0 ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : i;
        String accessibilityText = (i3 & 4) != 0 ? "" : str2;
        int textSize = (i3 & 8) != 0 ? AppUtils2.getIntegerResource(R.integer.int_15) : i2;
        boolean nested = (i3 & 16) != 0 ? false : z;
        Preconditions.checkNotNullParameter(str, "rightIconText");
        rightIcon.hasNested = true;
        rightIcon.nestedFlag = nested;
        rightIcon.nestedIcon = new ToolbarRightIcon(str, rightIcon.listener, importance, accessibilityText, textSize);
        return rightIcon;
    }
}
