package functions;

/**
 * A function of one argument (kotlin.jvm.functions.Function1). Implementers name their method
 * invoke, d or apply; each of these names calls the next one round, so an implementer overrides
 * the one it uses and callers may call any of them.
 */
public interface Function1<P, R> extends kotlin.jvm.functions.Function1<P, R> {

    @Override
    default R invoke(P p) {
        return d(p);
    }

    default R d(P p) {
        return apply(p);
    }

    default R apply(P p) {
        return invoke(p);
    }
}
