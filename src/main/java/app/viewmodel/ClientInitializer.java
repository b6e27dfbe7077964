/*
 * Factory that returns a new DisposableBag on each invoke; its single INSTANCE backs the lazy
 * client field of every BaseViewModel.
 */
package app.viewmodel;

import app.disposable.DisposableBag;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ClientInitializer extends Lambda implements Function0 {
    public static final ClientInitializer INSTANCE = new ClientInitializer();

    public ClientInitializer() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new DisposableBag();
    }
}
