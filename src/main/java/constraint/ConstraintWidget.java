/*
 * Plain data holder: public fields are read and written directly, plus one accessor that picks
 * width or height by orientation; no field is checked or kept in step with another.
 */
package constraint;

/**
 * A widget of a constraint layout as SecurityUtils' layout helpers read it: per orientation
 * (0 horizontal, 1 vertical) its dimension behaviour (3 = match constraint), match-constraint
 * default/min/max and length; its anchors in start/end pairs per orientation, each with the
 * resolution node that pins it to a target at an offset; and its parent widget.
 */
public class ConstraintWidget {
    /**
     * Indexed by orientation, so index 0 is the horizontal behaviour and index 1 the vertical one.
     */
    public int[] dimensionBehaviors = new int[2];
    public float dimensionRatio;
    public int horizontalDefault;
    public int horizontalMin;
    public int horizontalMax;
    public int verticalDefault;
    public int verticalMin;
    public int verticalMax;
    public ConstraintWidget parent;
    public final Anchor startAnchor = new Anchor();
    /**
     * Element 0 is startAnchor itself, so its resolution node can be reached through either name.
     */
    public final Anchor[] anchors = {startAnchor, new Anchor(), new Anchor(), new Anchor()};
    public int width;
    public int height;

    /** Width for orientation 0, height for 1. */
    public int length(int orientation) {
        return orientation == 0 ? width : height;
    }

    /** One side of a widget. */
    public static class Anchor {
        public final ResolutionNode resolutionNode = new ResolutionNode();
    }

    /** Where an anchor is resolved: offset from the target node; state 1 = resolved. */
    public static class ResolutionNode {
        /**
         * Together with resolvedOffset, this places the anchor at that offset from this node.
         */
        public ResolutionNode resolvedTarget;
        public int resolvedOffset;
        public int state;
    }
}
