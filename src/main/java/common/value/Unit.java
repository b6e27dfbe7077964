package common.value;

/**
 * equals is not overridden, so Unit objects compare by identity; INSTANCE is the shared one.
 */
public final class Unit {

    public static final Unit INSTANCE = new Unit();

    /** INSTANCE under the name some code reads it by. */
    public static final Unit a = INSTANCE;

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
