/*
 * Client object that also acts as a ServiceConnection and holds no state. Methods a, d, g, j, i
 * and both ServiceConnection callbacks end by throwing NullPointerException, with i doing so
 * through Objects.requireNonNull on null. The rest return fixed values: e and m give false, f
 * gives zero, h gives an empty Feature array, k gives null and b gives an empty scope set. c and l
 * do nothing.
 */
package app.gms.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import client.AccountAccessor;
import client.BaseClient;

import com.google.android.gms.common.api.Scope;

import connection.Feature;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class NoOpClient implements com.google.android.gms.common.api.a_2.f, ServiceConnection {
    @Override
    public final boolean a() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void d(String message) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean g() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void j(BaseClient.ConnectionProgressCallbacks connectionProgressReportCallbacks) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        throw null;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        throw null;
    }

    @Override
    public final void c(AccountAccessor accountAccessor, Set<Scope> set) {
    }

    @Override
    public final boolean e() {
        return false;
    }

    @Override
    public final int f() {
        return 0;
    }

    @Override
    public final Feature[] h() {
        // A new zero-length array on each call, so a caller iterating it does nothing.
        return new Feature[0];
    }

    @Override
    public final String i() {
        Objects.requireNonNull(null, "null reference");
        throw null;
    }

    @Override
    public final String k() {
        return null;
    }

    @Override
    public final void l(BaseClient.SignOutCallbacks signOutCallbacks) {
    }

    @Override
    public final boolean m() {
        return false;
    }

    @Override
    public final Set<Scope> b() {
        // The returned set is immutable, so a caller that tries to add to it gets
        // UnsupportedOperationException.
        return Collections.emptySet();
    }
}
