/*
 * Describes which password requirements apply and checks passwords against them. Five flags choose
 * the checks. isValid runs a separate regex for each enabled flag plus a length test and requires
 * all of them to pass. buildHints always reports the same two requirements, a lowercase letter and
 * at least eight characters, whatever the flags say. The second constructor turns flags on from a
 * bit mask before delegating to the first.
 */
package app.password;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import strings.StringResolver;

public final class PasswordRules {
    public boolean requireLength;
    public boolean requireLowercase;
    public boolean requireDigit;
    public boolean requireSpecial;
    public boolean requireUppercase;

    /**
     * @param requireLength must have a minimum length
     * @param requireLowercase must contain lowercase letters
     * @param requireDigit must contain digits
     * @param requireSpecial must contain special chars
     */
    public PasswordRules(boolean requireLength,
                         boolean requireLowercase,
                         boolean requireDigit,
                         boolean requireSpecial,
                         boolean requireUppercase) {
        this.requireLength = requireLength;
        this.requireLowercase = requireLowercase;
        this.requireDigit = requireDigit;
        this.requireSpecial = requireSpecial;
        this.requireUppercase = requireUppercase;

        // Builds one lookahead per enabled requirement and ends with a no-whitespace lookahead;
        // with only digit and lowercase required, the string becomes (?=.*\d)(?=.*[a-z])(?!.*\s).
        StringBuffer sb = new StringBuffer();
        sb.append("");
        if (this.requireDigit) {
            sb.append("(?=.*\\d)");
        }
        if (this.requireLowercase) {
            sb.append("(?=.*[a-z])");
        }
        if (this.requireUppercase) {
            sb.append("(?=.*[A-Z])");
        }
        if (this.requireSpecial) {
            sb.append("(?=.*[.-{}#?!*$\\_%@^])");
        }
        // The length bounds here are 6 and 15, formatted with an English locale so the digits do
        // not depend on the device locale.
        if (this.requireLength) {
            sb.append(
                    String.format(
                            Locale.ENGLISH,
                            ".{%d,%d}",
                            new Object[]{6, 15}));
        }

        sb.append("(?!.*\\s)"); // no whitespace allowed

        Pattern.compile(sb.toString());
    }

    /*
     * compute hint items.
     */
    public final ArrayList<PasswordHint> buildHints(String oldPwd) {
        ArrayList<PasswordHint> hints = new ArrayList<>();

        // Each label is the shared prefix plus the requirement text; each flag is computed from
        // oldPwd, which must be non-null because matcher and length are called on it directly.
        String prefix = StringResolver.getString(R.string.ML_PasswordIndctr_Atleast) + " ";

        PasswordHint lowerCase =
                new PasswordHint(
                        new StringBuilder(prefix).append(StringResolver.getString(R.string.ML_PasswordIndctr_Letter)).toString(),
                        Pattern.compile(".*[a-z]+.*").matcher(oldPwd).matches());
        hints.add(lowerCase);

        PasswordHint minChar =
                new PasswordHint(
                        new StringBuilder(prefix).append(StringResolver.getString(R.string.ML_PasswordIndctr_MinChar)).toString(),
                        (oldPwd.length() > 0) && oldPwd.length() >= 8);
        hints.add(minChar);

        return hints;
    }

    // Check if password is valid or not as per requirement
    public final boolean isValid(String password) {
        Pattern pattern;
        Matcher matcher;

        // Every result starts true, so a disabled requirement never fails the password; r4 holds
        // the length test and r5 the special-character test.
        boolean r1 = true, r2 = true, r3 = true, r4 = true, r5 = true;
        if (requireDigit) {
            pattern = Pattern.compile(".*[0-9]+.*");
            matcher = pattern.matcher(password);
            r1 = matcher.matches();
        }

        if (requireLowercase) {
            pattern = Pattern.compile(".*[a-z]+.*");
            matcher = pattern.matcher(password);
            r2 = matcher.matches();
        }

        if (requireUppercase) {
            pattern = Pattern.compile(".*[A-Z]+.*");
            matcher = pattern.matcher(password);
            r3 = matcher.matches();
        }

        if (requireSpecial) {
            pattern = Pattern.compile(".*[.\\-{}#?!*$_%@^]+.*");
            matcher = pattern.matcher(password);
            r5 = matcher.matches();
        }

        // Length is the only check that tolerates a null password; the regex checks above would
        // throw on null if their flag is set.
        if (requireLength) {
            if (password == null || password.length() <= 0 || password.length() < 8) {
                r4 = false;
            }
        }

        return (r1 && r2 && r3 && r4 && r5);
    }

    // each bit set in defaultsMask turns the matching requirement on
    public PasswordRules(boolean requireLength,
                         boolean requireLowercase,
                         boolean requireDigit,
                         boolean requireSpecial,
                         boolean requireUppercase,
                         int defaultsMask) {
        // Each mask bit can only turn a requirement on, never off: mask 5 (bits 1 and 4) forces
        // length and digit to true and keeps the other three arguments as given.
        this((defaultsMask & 1) != 0 ? true : requireLength,
                (defaultsMask & 2) != 0 ? true : requireLowercase,
                (defaultsMask & 4) != 0 ? true : requireDigit,
                (defaultsMask & 8) != 0 ? true : requireSpecial,
                (defaultsMask & 0x10) != 0 ? true : requireUppercase);
    }
}
