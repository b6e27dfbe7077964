/*
 * Zero-argument Kotlin function that returns a new ElectricVehicleResponseParser on every invoke;
 * its shared instance feeds the handler's apiLazy field.
 */
package app.electricvehicle;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ApiFactory extends Lambda implements Function0 {
    public static final ApiFactory instance = new ApiFactory();

    public ApiFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ElectricVehicleResponseParser();
    }
}
