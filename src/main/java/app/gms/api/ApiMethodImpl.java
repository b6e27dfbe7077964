/*
 * Base for API calls whose outcome is delivered to a TaskCompletionSource. Subclasses supply
 * execute, and run maps each kind of failure onto the task. A RemoteException becomes an
 * ApiException built from statusFromException, and a DeadObjectException is also rethrown
 * afterwards. A runtime error reaches the task unchanged through onException.
 */
package app.gms.api;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import tasks.TaskCompletionSource;

public abstract class ApiMethodImpl extends ApiCallBase {

	public final TaskCompletionSource callback;

	public ApiMethodImpl(int clientKey, final TaskCompletionSource callback) {
		super(clientKey);
		this.callback = callback;
	}

	public abstract void execute(final ItemDelegate client) throws RemoteException;

	@Override
	public final void onFailure(Status status) {
		this.callback.trySetException(new ApiException(status));
	}

	@Override
	public final void onException(Exception e) {
		this.callback.trySetException(e);
	}

	@Override
	public final void run(final ItemDelegate client) throws DeadObjectException {
		try {
			this.execute(client);
		} catch (final DeadObjectException e) {
			this.onFailure(ApiMethod.statusFromException(e));
			// Rethrown after the task is failed, so the caller learns of the dead connection as
			// well.
			throw e;
		} catch (final RemoteException e) {
			this.onFailure(ApiMethod.statusFromException(e));
		} catch (final RuntimeException e) {
			this.onException(e);
		}
	}
}
