/*
 * Click listener that closes the current Activity and then, if Google Play services offers a
 * resolution for the error code targetId, launches it through a PendingIntent.
 */
package app.ui.navigation;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.GoogleApiAvailability;

import checks.Preconditions;

public final class CloseAndOpenListener implements View.OnClickListener {
  public final Context context;
  public final int targetId;

  public CloseAndOpenListener(Context context, int targetId) {
    this.context = context;
    this.targetId = targetId;
  }

  @Override
  public final void onClick(View view) {
    try {
      // context must be an Activity, otherwise the cast below throws ClassCastException before
      // anything else happens.
      Preconditions.checkParameter(context, "$context");
      ((Activity) context).finish();
      int flags = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
      // getErrorResolutionIntent returns null when the code has no resolution; the click then only
      // finishes the activity.
      Intent intent = GoogleApiAvailability.getInstance().getErrorResolutionIntent(context, targetId, null);
      PendingIntent pendingIntent;
      if (intent != null) {
        // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
        pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      } else {
        pendingIntent = null;
      }

      if (pendingIntent != null) {
        pendingIntent.send();
      }
    } catch (PendingIntent.CanceledException e) {
      // A CanceledException from send is rethrown unchanged through sneakyThrow, so onClick does
      // not have to declare it.
      throw sneakyThrow(e);
    }
  }

  // Rethrows the checked exception unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
