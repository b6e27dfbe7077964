/*
 * Card builder: CardBuilderBase adds enabled and visible flags plus a LabelBuilder and an
 * IconBuilder to the shared priority and scale, and CardBuilderImpl closes the self type so
 * chained setters return CardBuilderImpl.
 */
package app.ui.builder;

public final class CardBuilder extends BaseBuilder {

    public static abstract class CardBuilderBase<T extends CardBuilderBase<T>> extends ComponentBuilder<T> {
        public boolean enabled;
        public boolean visible;
        public LabelBuilder layout;
        public IconBuilder style;
    }

    public static final class CardBuilderImpl extends CardBuilderBase<CardBuilderImpl> {
        @Override // app.ui.builder.BaseBuilder.ComponentBuilder
        public CardBuilderImpl self() {
            return this;
        }
    }

    public CardBuilder(CardBuilderBase<?> builder) {
        super(builder);
    }
}
