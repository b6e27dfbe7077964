package bottomnav;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The view of one bottom-bar entry: its icon above its title. A checked entry is shown selected;
 * an entry that is not checkable never shows checked.
 */
public final class MenuItemView extends LinearLayout {
    public BottomNavItem item;
    public boolean checkable = true;
    public boolean checked;
    public final ImageView iconView;
    public final TextView titleView;

    public MenuItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setChecked(boolean checked) {
        this.checked = checkable && checked;
        setSelected(this.checked);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
