/*
 * Named operation that takes any number of arguments and returns a result of type R.
 */
package app.rx.contract;

public interface Action<R> {
    R execute(Object... objArr);

    String getName();
}
