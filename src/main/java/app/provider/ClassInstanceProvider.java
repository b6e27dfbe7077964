/*
 * Makes a new instance of the stored class on every create() through Class.newInstance, which
 * needs an accessible no-argument constructor.
 */
package app.provider;

import java.lang.reflect.InvocationTargetException;

public class ClassInstanceProvider<T> implements Factory<T> {
    public final Class<? extends T> type;

    public ClassInstanceProvider(Class<? extends T> cls) {
        this.type = cls;
    }

    @Override
    public T create() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        return this.type.newInstance();
    }
}
