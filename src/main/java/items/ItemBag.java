package items;

/**
 * The value a TransformCallback transforms (SecurityUtils returns it unchanged).
 */
public interface ItemBag {
}
