package service;

/**
 * Holds the constant 0, which ServiceParser reads into a local before its remaining tag checks.
 */
public interface ServiceConstants {
    public static final int defaultValue = 0;
}
