package lambdas;

import java.io.Serializable;

/**
 * Base of the code's lambda classes (what kotlinc makes a lambda extend, kotlin.jvm.internal.Lambda):
 * it keeps the number of arguments the function takes. The function itself comes from the
 * functions.FunctionN interface the subclass implements; this base brings in no function type of
 * its own, so the subclass may give that interface its type arguments.
 */
public abstract class LambdaBase<R> implements Serializable {

    private final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
