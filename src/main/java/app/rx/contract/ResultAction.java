/*
 * Action subtype with no members of its own; MapperStep extends it in raw form.
 */
package app.rx.contract;

public interface ResultAction<R> extends Action<R> {
}
