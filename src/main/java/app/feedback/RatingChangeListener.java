/*
 * Copies the rating bar's value into the fragment's rating field only for changes made by the
 * user, truncated to an int: 3.5 becomes 3.
 */
package app.feedback;

import android.widget.RatingBar;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final FeedbackFragment fragment;

    public RatingChangeListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (fromUser) { fragment.rating = (int) rating; }
    }
}
