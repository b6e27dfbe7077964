/*
 * Holds one password-requirement line, its text and whether the current password meets it, with
 * value equality over both fields.
 */
package app.password;

import checks.Preconditions;

public final class PasswordHint {
    public final String label;
    public final boolean requirementFulfilled;

    public PasswordHint(String label, boolean requirementFulfilled) {
        this.label = label;
        this.requirementFulfilled = requirementFulfilled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PasswordHint)) {
            return false;
        }
        PasswordHint o = (PasswordHint) other;

        if (!Preconditions.areEqual(label, o.label)) {
            return false;
        }
        return requirementFulfilled == o.requirementFulfilled;
    }

    /**
     * Combines the label hash with the flag, so a label hashing to h gives 31h + 1 when fulfilled
     * and 31h when not; label must be non-null, since its hashCode is called directly.
     */
    public int hashCode() {
        int hints = label.hashCode();

        return hints * 31 + (requirementFulfilled ? 1 : 0);
    }

    public String toString() {
        return "PasswordUserIdHint(label="
                + label
                + ", requirementFulfilled="
                + requirementFulfilled
                + ')';
    }
}
