/*
 * Creates a new, empty LegalMenuAdapter.LegalModule on each invoke, as the no-argument function
 * behind LegalMenuAdapter's lazy module.
 */
package app.menu.legal;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class LegalModuleFactory extends Lambda implements Function0 {

    public static final LegalModuleFactory INSTANCE = new LegalModuleFactory();

    public LegalModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LegalMenuAdapter.LegalModule();
    }
}
