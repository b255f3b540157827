/*
 * Gallery that turns a fling into a one-item step instead of a free coast, by replaying it as a
 * D-pad key press.
 */
package hnz.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class CustomGallery extends Gallery {

    public CustomGallery(Context context) {
        super(context);
    }

    public CustomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        int keycode;
        // e1 is where the gesture began. A leftward swipe (start x greater than end x) moves to
        // the next item via DPAD_RIGHT, and any other swipe moves to the previous one. Returning
        // true consumes the fling.
        if (e1.getX() > e2.getX()) {
            keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
        } else {
            keycode = KeyEvent.KEYCODE_DPAD_LEFT;
        }
        this.onKeyDown(keycode, null);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
