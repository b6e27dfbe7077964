/*
 * Produces one T per create() call, reporting reflection failures as checked exceptions.
 */
package app.provider;

import java.lang.reflect.InvocationTargetException;

public interface Factory<T> {
    T create() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
