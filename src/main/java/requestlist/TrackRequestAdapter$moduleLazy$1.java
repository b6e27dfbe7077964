/*
 * Stateless initializer for TrackRequestAdapter's moduleLazy: each invoke returns a new empty
 * TrackRow, and the single INSTANCE serves every adapter.
 */
package requestlist;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TrackRequestAdapter$moduleLazy$1 extends Lambda implements Function0 {
    public static final TrackRequestAdapter$moduleLazy$1 INSTANCE = new TrackRequestAdapter$moduleLazy$1();

    @Override
    public Object invoke() {
        return new TrackRequestAdapter.TrackRow();
    }

    public TrackRequestAdapter$moduleLazy$1() {
        super(0);
    }
}
