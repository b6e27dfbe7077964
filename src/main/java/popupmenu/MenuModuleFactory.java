/*
 * Creates a new, empty MenuItemViews each time invoke runs; MenuItemHolder uses it as the source
 * for its moduleProvider.
 */
package popupmenu;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MenuModuleFactory extends Lambda implements Function0 {
    public static final MenuModuleFactory INSTANCE = new MenuModuleFactory();

    @Override
    public Object invoke() {
        return new MenuItemHolder.MenuItemViews();
    }

    public MenuModuleFactory() {
        super(0);
    }
}
