package functions;

/**
 * A function of no arguments (kotlin.jvm.functions.Function0). Implementers name their method
 * invoke, create, produce, provide or a; each of these names calls the next one round, so an
 * implementer overrides the one it uses and callers may call any of them.
 */
public interface Function0<R> extends kotlin.jvm.functions.Function0<R> {

    @Override
    default R invoke() {
        return create();
    }

    default R create() {
        return produce();
    }

    default R produce() {
        return provide();
    }

    default R provide() {
        return a();
    }

    default R a() {
        return invoke();
    }
}
