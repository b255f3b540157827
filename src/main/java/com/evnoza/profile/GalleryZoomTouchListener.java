package com.evnoza.profile;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Gallery;

import com.evnoza.map.ScreenSize;

class GalleryZoomTouchListener implements View.OnTouchListener {
    final PhotoGalleryFragment host;

    GalleryZoomTouchListener(PhotoGalleryFragment instance) {

        this.host = instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motion) {
        host.gallery.getParent().requestDisallowInterceptTouchEvent(true);

        switch (motion.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_UP:
                host.isBusy = false;
                break;

            //第二个手指按下，记录两指初始距离
            case MotionEvent.ACTION_POINTER_DOWN:
                host.startDistance = host.pointerDistance(motion);
                if (host.startDistance > 5f) {
                    host.isBusy = true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (host.isBusy) {
                    host.lastDistance = host.pointerDistance(motion);
                    //两点非常接近
                    if (host.lastDistance < 5f) {
                        return false;
                    }
                    float scale = host.lastDistance - host.startDistance;
                    if (scale != 0) {
                        if (Math.abs(scale) > 5f) {

                            float percent = scale / ScreenSize.size[1];
                            Animation animation = new ScaleAnimation(host.scale, host.scale + percent, host.scale, host.scale + percent, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            animation.setDuration(100);
                            animation.setFillAfter(true);
                            animation.setFillEnabled(true);
                            host.scale = (host.scale + percent);
                            host.gallery.getSelectedView().setLayoutParams(new Gallery.LayoutParams((int) (ScreenSize.size[0] * host.scale), (int) (ScreenSize.size[1] * host.scale)));
                            host.startDistance = host.lastDistance;
                        }

                        return true;
                    }
                }
        }
        return false;
    }

}
