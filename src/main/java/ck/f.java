/*
 * Stores the arity and the bound receiver, and keeps none of owner, name, signature or flags after
 * construction; subclasses invoke their method on receiver. Because the class is Serializable, an
 * instance serializes only when its receiver does.
 */
package ck;

import java.io.Serializable;

/**
 * Base of the code's function references (what kotlinc makes a bound method reference extend,
 * kotlin.jvm.internal.FunctionReferenceImpl): it keeps the arity and the bound receiver the method
 * is called on, as receiver. The owner class, method name, JVM signature and flags are
 * taken as kotlinc passes them; nothing reads them. The function itself comes from the
 * functions.FunctionN interface the subclass implements, so the subclass may give that interface
 * its type arguments.
 */
public abstract class f implements Serializable {

    protected final Object receiver;
    private final int arity;

    public f(int arity, Object receiver, Class<?> owner, String name, String signature, int flags) {
        this.arity = arity;
        this.receiver = receiver;
    }

    public int getArity() {
        return arity;
    }
}
