/*
 * Gallery of ZoomImageView pages that splits each drag between panning a zoomed image and paging.
 * While the selected image's scaled size fits ScreenSize.size, drags page normally. Otherwise the
 * image pans until an edge reaches the screen edge, and then paging takes over. On release a
 * zoomed image is animated back vertically to close gaps.
 */
package hnz.wheel.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.evnoza.map.ScreenSize;

public class MyGallery extends Gallery {
    ZoomImageView currentImage;
    private GestureDetector gestureDetector;

    public MyGallery(Context context) {
        super(context);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(new DoubleTapListener(this));
        setOnTouchListener(new PinchZoomListener(this));
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Returning false ignores flings, so the gallery moves only by scrolling.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        View view = getSelectedView();
        if (view instanceof ZoomImageView) {
            currentImage = (ZoomImageView) view;
            // In the image matrix values, index 2 is the x translation and index 5 the y
            // translation.
            float[] values = new float[9];
            currentImage.getImageMatrix().getValues(values);
            float currentW = currentImage.getImageWidth() * currentImage.getScale();
            float currentH = currentImage.getImageHeight() * currentImage.getScale();
            if ((int) currentW <= ScreenSize.size[0] && (int) currentH <= ScreenSize.size[1]) {
                //当前图片可见区域大小小于等于屏幕区域大小
                super.onScroll(e1, e2, distanceX, distanceY);
            } else {
                // right is the image's right edge on screen. For example, a scaled width of 1500
                // with an x translation of -800 gives 700, which is within a 720-pixel screen
                // width, so the gallery takes over.
                float right = currentW + values[2];
                Rect rect = new Rect();
                currentImage.getGlobalVisibleRect(rect);
                // A positive distanceX means the finger is moving left, toward the next item.
                if (distanceX > 0.0F) {
                    if (rect.left > 0) {
                        //滑动到图片边缘
                        super.onScroll(e1, e2, distanceX, distanceY);
                    } else if (right <= ScreenSize.size[0]) {
                        //到达图尾边缘
                        super.onScroll(e1, e2, distanceX, distanceY);
                    } else {
                        //图片在滑动中
                        currentImage.translateBy(-distanceX, -distanceY);
                    }
                } else if (distanceX < 0.0F) {
                    // The finger is moving right here. The gallery scrolls once the image's left
                    // edge is at or past 0, or once its visible rect no longer reaches the
                    // screen's right side.
                    if (rect.right < ScreenSize.size[0] || values[2] >= 0) {
                        //到达图尾边缘
                        super.onScroll(e1, e2, distanceX, distanceY);
                    } else {
                        //图片在滑动中
                        currentImage.translateBy(-distanceX, -distanceY);
                    }
                }
            }
        } else {
            super.onScroll(e1, e2, distanceX, distanceY);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the double-tap detector first, and super.onTouchEvent still runs
        // afterwards for all actions.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // 图片释放后的回弹效果
                View view = getSelectedView();
                if (view instanceof ZoomImageView) {
                    currentImage = (ZoomImageView) view;
                    float cw = currentImage.getImageWidth() * currentImage.getScale();
                    float ch = currentImage.getImageHeight() * currentImage.getScale();
                    if ((int) cw <= ScreenSize.size[0] && (int) ch <= ScreenSize.size[1]) {//缩小边界处理
                        break;
                    }
                    float[] values = new float[9];
                    currentImage.getImageMatrix().getValues(values);
                    float top = values[5];
                    float bottom = values[5] + ch;
                    // When top is above 0 there is a gap above the image, so the image is pulled
                    // up by top. For example, a screen height of 1280, a y translation of -100 and
                    // a scaled height of 1200 give a bottom of 1100, so the image is pulled down
                    // by 180.
                    if (top > 0) {
                        currentImage.animateFling(-top, 200.0f);
                    }
                    Log.i("MyGallery", "bottom:" + bottom);
                    if (bottom < ScreenSize.size[1]) {
                        currentImage.animateFling(ScreenSize.size[1] - bottom, 200.0f);
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }

}
