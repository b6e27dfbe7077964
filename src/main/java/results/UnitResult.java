package results;

import kotlin.Unit;

/**
 * kotlin.Unit under the names the code reads it by: INSTANCE, and a.
 */
public final class UnitResult {

    public static final Unit INSTANCE = Unit.INSTANCE;
    public static final Unit a = Unit.INSTANCE;

    private UnitResult() {
    }
}
