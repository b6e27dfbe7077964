/*
 * Shared INSTANCE whose text form is "kotlin.Unit".
 */
package common.value;

public final class Unit {

    public static final Unit INSTANCE = new Unit();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
