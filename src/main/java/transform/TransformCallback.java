/*
 * Single-method hook taking an ItemBag and a Transformer and returning the resulting ItemBag.
 */
package transform;

import items.ItemBag;
import options.Transformer;

/**
 * Applies a transformation to a value and returns the result.
 */
public interface TransformCallback {
    ItemBag applyTransform(ItemBag value, Transformer transformer);
}
