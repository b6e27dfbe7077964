/*
 * One-method interface; BiometricHelper implements it by showing or hiding its touch view.
 */
package biometric;

/**
 * Sets up biometric login on a screen once its prompt exists.
 */
public interface BiometricAuthenticator {
    void initialize();
}
