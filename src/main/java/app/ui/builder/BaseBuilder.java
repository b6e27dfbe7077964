/*
 * Root of a self-typed builder hierarchy: ComponentBuilder holds priority and scale, and its
 * setters return self(), so chained calls keep the concrete builder type.
 */
package app.ui.builder;

public class BaseBuilder {

    public static abstract class ComponentBuilder<T extends ComponentBuilder<T>> {
        public float scale;
        public int priority;

        public final T setPriority(int priority) {
            this.priority = priority;
            return self();
        }

        public final T setScale(float scale) {
            this.scale = scale;
            return self();
        }

        public abstract T self();
    }

    public BaseBuilder(ComponentBuilder<?> builder) {
    }
}
