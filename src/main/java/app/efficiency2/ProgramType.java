/*
 * Program categories, each carrying a fixed integer code from 1 to 4.
 */
package app.efficiency2;

public enum ProgramType {
    REBATES(1),
    PROGRAMS(2),
    TIPS(3),

    EDUCATION(4);

    public final int value;

    ProgramType(int i) {
        this.value = i;
    }

}
