/*
 * Shared OnTouchListener instances that consume every touch. RankAdapter puts CONSUME_ONE on the
 * your-rank seek bar so that dragging it does nothing.
 */
package app.ranking;

import android.view.MotionEvent;
import android.view.View;

import app.efficiency2.PowerFragment;

public final class TouchBlockListener implements View.OnTouchListener {

    public static final TouchBlockListener CONSUME_ONE = new TouchBlockListener(0);

    public static final TouchBlockListener CONSUME_TWO = new TouchBlockListener(1);

    public static final TouchBlockListener CONSUME_THREE = new TouchBlockListener(2);

    public static final TouchBlockListener CONSUME_FOUR = new TouchBlockListener(3);

    public final int mode;

    public TouchBlockListener(int mode) {

        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // All four modes return true. Only CONSUME_FOUR (mode 3) and unknown modes reach the
        // branch that reads PowerFragment.classInitMarker.
        switch (mode) {
            case 0: // CONSUME_ONE
                return true;
            case 1: // CONSUME_TWO
                return true;
            case 2: // CONSUME_THREE
                return true;
            default: {
                // Reading this field makes sure PowerFragment is initialised.
                int marker = PowerFragment.classInitMarker;
                return true;
            }
        }
    }
}
