package app.device.security;

/**
 * Helper cached by SecurityUtils (SecurityUtils.cachedHelper); it holds no state of its own.
 */
public final class SecurityHelper {
}
