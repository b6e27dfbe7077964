/*
 * Kotlin zero-argument function object whose shared INSTANCE builds a new
 * ChargingStationAdapter.StationModule on each invoke, feeding that adapter's lazy module value.
 */
package app.charging.ui;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class StationModuleFactory extends Lambda implements Function0 {
    public static final StationModuleFactory INSTANCE = new StationModuleFactory();

    public StationModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ChargingStationAdapter.StationModule();
    }
}
