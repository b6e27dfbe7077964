package shared;

/**
 * Configuration handed to SecurityUtils' secondary constructor, which does not read it.
 */
public final class SharedConfig {
}
