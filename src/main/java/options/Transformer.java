package options;

/**
 * The transformation handed to a TransformCallback with the value it applies to.
 */
public interface Transformer {
}
