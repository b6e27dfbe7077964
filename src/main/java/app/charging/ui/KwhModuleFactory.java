/*
 * Kotlin zero-argument function object whose shared INSTANCE builds a new
 * ChargingStationKwhAdapter.KwhModule on each invoke, feeding that adapter's lazy module value.
 */
package app.charging.ui;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class KwhModuleFactory extends Lambda implements Function0 {
   public static final KwhModuleFactory INSTANCE = new KwhModuleFactory();

    public KwhModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ChargingStationKwhAdapter.KwhModule();
    }
}
