/*
 * Icon variant of the self-typed builder: IconBuilderBase adds an icon resource id, and
 * IconBuilderImpl returns itself from self() so inherited setters chain on the concrete type.
 */
package app.ui.builder;

public final class IconBuilder extends BaseBuilder {

    public static abstract class IconBuilderBase<T extends IconBuilderBase<T>> extends ComponentBuilder<T> {
        public int iconRes;
    }

    public static final class IconBuilderImpl extends IconBuilderBase<IconBuilderImpl> {
        @Override // app.ui.builder.BaseBuilder.ComponentBuilder
        public IconBuilderImpl self() {
            return this;
        }
    }

    public IconBuilder(IconBuilderBase<?> builder) {
        super(builder);
    }
}
