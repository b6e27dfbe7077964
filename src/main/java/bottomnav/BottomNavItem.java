package bottomnav;

import android.graphics.drawable.Drawable;

/**
 * One entry of the bottom navigation bar: the module id it opens, its title and icon, and whether
 * it is the selected (checked) entry. Every entry can be checked and is enabled.
 */
public final class BottomNavItem {
    public final String id;
    public final String title;
    public final Drawable icon;
    public boolean checked;
    public boolean checkable = true;
    public boolean enabled = true;

    public BottomNavItem(String id, String title, Drawable icon, boolean checked) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.checked = checked;
    }
}
