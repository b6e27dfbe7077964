/*
 * Label variant of the self-typed builder: LabelBuilderBase adds label text, and LabelBuilderImpl
 * returns itself from self() so inherited setters chain on the concrete type.
 */
package app.ui.builder;

public final class LabelBuilder extends BaseBuilder {

    public static abstract class LabelBuilderBase<T extends LabelBuilderBase<T>> extends ComponentBuilder<T> {
        public String label;
    }

    public static final class LabelBuilderImpl extends LabelBuilderBase<LabelBuilderImpl> {
        @Override // app.ui.builder.BaseBuilder.ComponentBuilder
        public LabelBuilderImpl self() {
            return this;
        }
    }

    public LabelBuilder(LabelBuilderBase<?> builder) {
        super(builder);
    }
}
