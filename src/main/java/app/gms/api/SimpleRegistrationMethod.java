/*
 * Concrete RegistrationMethod that keeps the Builder it came from, so the builder's remote call
 * stays reachable.
 */
package app.gms.api;

import com.google.android.gms.common.Feature;

public final class SimpleRegistrationMethod extends RegistrationMethod {
	public final Builder builder;

	public SimpleRegistrationMethod(
			final Builder builder,
			final Feature[] features,
			final boolean autoResolve,
			final int flags) {
		super(features, autoResolve, flags);
		this.builder = builder;
	}
}
