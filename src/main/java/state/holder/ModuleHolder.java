/*
 * Stateless holder; lazyInstance gets its value from InstanceFactory through StringResolver.lazy,
 * while instance stays null.
 */
package state.holder;

import common.value.Lazy;
import strings.StringResolver;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ModuleHolder {

    public static final ModuleHolder instance = null;
    public static final Lazy<ModuleHolder> lazyInstance = StringResolver.lazy(InstanceFactory.INSTANCE);

    public ModuleHolder() {
    }

    public ModuleHolder(DefaultConstructorMarker marker) {
    }

}
