/*
 * Shared OnTouchListener instances that consume every touch, so the view they guard never runs its
 * own touch handling.
 */
package app.ranking;

import android.view.MotionEvent;
import android.view.View;

import app.efficiency2.PowerFragment;

public final class ConsumeTouchListener implements View.OnTouchListener {

    public static final ConsumeTouchListener CONSUME_ONE = new ConsumeTouchListener(0);

    public static final ConsumeTouchListener CONSUME_TWO = new ConsumeTouchListener(1);

    public static final ConsumeTouchListener CONSUME_THREE = new ConsumeTouchListener(2);

    public final int mode;

    public ConsumeTouchListener(int mode) {

        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Every branch returns true; CONSUME_THREE (mode 2) and any other mode first read
        // PowerFragment.classInitMarker.
        switch (mode) {
            case 0: // CONSUME_ONE
            case 1: // CONSUME_TWO
                return true;
            default: {
                // Reading this field makes sure PowerFragment is initialised.
                int marker = PowerFragment.classInitMarker;
                return true;
            }
        }
    }
}
