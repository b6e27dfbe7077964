/*
 * Reacts to video player events for the attachment viewer, and only control toggles and errors do
 * any work. Every other callback is empty. Hiding the controls hands off to the activity's
 * hideTopBar. Showing them fades the cached top bar in from transparent. The activity given at
 * construction is the only state used.
 */
package app.click;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.halilibo.bvpkotlin.BetterVideoPlayer;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;
import com.sus.scm_cosd.R;

import checks.Preconditions;
import com.halilibo.bvpkotlin.VideoCallback;

public final class AttachmentVideoListener implements VideoCallback {

    /**
     * Viewer whose cached top bar and hideTopBar are driven by control toggles.
     */
    public final AttachmentViewerActivity activity;

    public AttachmentVideoListener(final AttachmentViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted(BetterVideoPlayer player) { }

    @Override
    public void onPaused(BetterVideoPlayer player) { }

    @Override
    public void onPrepared(BetterVideoPlayer player) { }

    @Override
    public void onPreparing(BetterVideoPlayer player) { }

    @Override
    public void onBuffering(int progress) { }

    @Override
    public void onCompletion(BetterVideoPlayer player) { }

    /**
     * Requires a non-null exception and a non-null GlobalAccess.application, and changes no view
     * state.
     */
    @Override
    public void onError(BetterVideoPlayer player, Exception e) {
        Preconditions.checkNotNullParameter(e, "e");
        e.getMessage();
        Preconditions.checkNotNull(GlobalAccess.application);
    }

    /**
     * Keeps the top bar in step with the player controls: visible false hides it through the
     * activity, and visible true runs the fade-in below.
     */
    @Override
    public void onToggleControls(BetterVideoPlayer player, boolean visible) {
        if (!visible) {
            AttachmentViewerActivity owner = activity;
            int flag = AttachmentViewerActivity.DEFAULT_FLAG;
            owner.hideTopBar();
        } else {
            AttachmentViewerActivity owner = activity;
            int flag2 = AttachmentViewerActivity.DEFAULT_FLAG;
            // Fade the top bar in from fully transparent
            LinearLayout topBar = (LinearLayout) owner.findCachedView(R.id.top_bar);
            // Cancelling first stops any animation still running on the bar, so it cannot keep
            // changing alpha against the new fade. Alpha is then reset to 0 so the fade always
            // starts from fully transparent.
            if (topBar != null) {
                ViewPropertyAnimator runningAnimator = topBar.animate();
                if (runningAnimator != null) {
                    runningAnimator.cancel();
                }
            }
            // Each step looks the bar up again through findCachedView and checks for null, so a
            // missing top_bar skips that step without failing.
            LinearLayout transparentBar = (LinearLayout) owner.findCachedView(R.id.top_bar);
            if (transparentBar != null) {
                transparentBar.setAlpha(0.0F);
            }
            LinearLayout visibleBar = (LinearLayout) owner.findCachedView(R.id.top_bar);
            if (visibleBar != null) {
                visibleBar.setVisibility(View.VISIBLE);
            }
            LinearLayout animatedBar = (LinearLayout) owner.findCachedView(R.id.top_bar);
            if (animatedBar != null) {
                ViewPropertyAnimator animator = animatedBar.animate();
                if (animator != null) {
                    ViewPropertyAnimator alphaAnimator = animator.alpha(1.0F);
                    if (alphaAnimator != null) {
                        // A view's ViewPropertyAnimator keeps its listener between animations, so
                        // clearing it stops a listener from an earlier animation firing when this
                        // fade ends.
                        ViewPropertyAnimator listenerAnimator = alphaAnimator.setListener(null);
                        if (listenerAnimator != null) {
                            ViewPropertyAnimator interpolatedAnimator = listenerAnimator.setInterpolator(new DecelerateInterpolator());
                            if (interpolatedAnimator != null) {
                                interpolatedAnimator.start();
                            }
                        }
                    }
                }
            }
        }
    }
}
