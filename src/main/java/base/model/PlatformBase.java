package base.model;

import kotlin.internal.PlatformImplementations;

/**
 * Adds no members; all behaviour comes from PlatformImplementations.
 */
public class PlatformBase extends PlatformImplementations {}
