package app.navigation;

import android.graphics.drawable.Drawable;

import checks.Preconditions;

/**
 * id and label are fixed at construction; checked, enabled, visible and checkable can change, the last
 * three starting true.
 */
public final class BottomNavItem {
    public final String id;
    public final String label;
    public final Drawable icon;
    public boolean checked;
    public boolean enabled = true;
    public boolean visible = true;
    public boolean checkable = true;

    public BottomNavItem(String id, String label, Drawable icon, boolean checked) {
        Preconditions.checkNotNullParameter(id, "id");
        Preconditions.checkNotNullParameter(label, "label");
        this.id = id;
        this.label = label;
        this.icon = icon;
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "ID: " + this.id + ", Label: " + this.label;
    }
}
