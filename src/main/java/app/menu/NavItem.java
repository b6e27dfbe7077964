/*
 * Builds a menu entry from a module key, looking up its title, icon and sort order in the shared
 * module tables; toString yields the title.
 */
package app.menu;

import android.graphics.drawable.Drawable;

import app.common.ModuleIcons;

public final class NavItem {
    public final Drawable icon;
    public final String key;
    public final int order;
    public final String title;

    public NavItem(String key) {
        this.key = key;
        ModuleIcons moduleIcons = ModuleIcons.INSTANCE;
        this.title = moduleIcons.getModuleTitle(key);
        this.icon = moduleIcons.getModuleIcon(key);
        // Keys missing from iconResIds get order -1.
        Integer num = ModuleIcons.iconResIds.get(key);
        this.order = num != null ? num.intValue() : -1;
    }

    @Override
    public String toString() {
        return this.title;
    }
}
