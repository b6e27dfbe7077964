/*
 * Builds a new CalendarModule on each invoke(); CalendarCellAdapter hands the shared INSTANCE to
 * StringResolver.lazy as its module source.
 */
package app.registration.security;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CalendarModuleFactory extends Lambda implements Function0 {
    public static final CalendarModuleFactory INSTANCE = new CalendarModuleFactory();

    @Override
    public Object invoke() {
        return new CalendarCellAdapter.CalendarModule();
    }

    public CalendarModuleFactory() {
        super(0);
    }
}
