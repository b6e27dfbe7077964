package app.ui2;

import android.text.method.PasswordTransformationMethod;

/**
 * Hides a password's characters (the closed-eye state of a password field); a field shows its text
 * again by switching to another transformation method.
 */
public class EyeTransformationMethod extends PasswordTransformationMethod {
}
