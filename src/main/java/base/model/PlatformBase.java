package base.model;

import platform.PlatformSupport;

/**
 * Adds no members; all behaviour comes from PlatformSupport.
 */
public class PlatformBase extends PlatformSupport {}
