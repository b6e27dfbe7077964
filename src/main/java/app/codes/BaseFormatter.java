package app.codes;

/**
 * Base of this package's code formatters (CodeFormatter). The formatters work through their own
 * static members, so the base adds none.
 */
public abstract class BaseFormatter {
}
