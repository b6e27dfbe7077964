/*
 * Kotlin zero-argument function object whose shared INSTANCE builds a new
 * EvVehicleAdapter.VehicleModule on each invoke, feeding that adapter's lazy module value.
 */
package app.charging.ui;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class VehicleModuleFactory extends Lambda implements Function0 {
    public static final VehicleModuleFactory INSTANCE = new VehicleModuleFactory();

    public VehicleModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new EvVehicleAdapter.VehicleModule();
    }
}
