/*
 * Abstract holder for a method's Feature array, a hasFeatures flag and an int of flags. Its nested
 * Builder collects these together with a RemoteCallback and builds a SimpleRegistrationMethod.
 * Builder defaults are autoResolve true, flags 0 and no features.
 */
package app.gms.api;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.Feature;

public abstract class RegistrationMethod<A extends com.google.android.gms.common.api.Api.AnyClient, ResultT> {
	public static class Builder<A extends com.google.android.gms.common.api.Api.AnyClient, ResultT> {

		public boolean autoResolve = true;
		public Feature[] features;
		public int flags = 0;

		public RemoteCallback remoteCall;

		public RegistrationMethod<A, ResultT> build() {
			// build throws IllegalArgumentException when no remoteCall has been set.
			Preconditions.checkArgument(this.remoteCall != null, "execute parameter required");
			return new SimpleRegistrationMethod(this, this.features, this.autoResolve, this.flags);
		}
	}

    public final Feature[] features;
    public final boolean hasFeatures;
    public final int flags;

	public RegistrationMethod(final Feature[] features, final boolean hasFeatures, final int flags) {
		this.features = features;
		// hasFeatures is true only when features is non-null and the passed flag is true; for
		// example, true with null features gives false.
		this.hasFeatures = features != null && hasFeatures;
		this.flags = flags;
	}
}
