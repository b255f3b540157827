/*
 * Activity that lays full-screen guide images over its content, once per guide tag.
 * setOverlayResIds and setTag must be called before addOverlayImages. That method looks up
 * R.id.my_content_view, stops if the view is missing or GuidePrefs already records the tag, and
 * adds one FIT_XY image per resource id to the view's parent when that parent is a FrameLayout.
 * Clicking an image removes it. Only showNotice records a tag in GuidePrefs, so the overlays come
 * back on later calls until it is called.
 */
package com.evnoza.uitl;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evnoza.app.agreement.R;

public class OverlayActivity extends android.support.v4.app.FragmentActivity {
    private String pendingTag = null;
    private int[] overlayResIds = null;

    public OverlayActivity() {
    }

    public void setOverlayResIds(int[] resIds) {
        this.overlayResIds = resIds;
    }

    public void showNotice(String guideTag) {
        GuidePrefs.markGuideShown(this, guideTag);
    }

    public void setTag(String tag) {
        this.pendingTag = tag;
    }

    public void addOverlayImages() {
        View contentView = this.getWindow().getDecorView()
                .findViewById(R.id.my_content_view);
        ViewParent parentView;
        if (contentView != null && !GuidePrefs.isGuideShown(
                OverlayActivity.this, this.pendingTag)) {
            parentView = contentView.getParent();
        } else {
            return;
        }
        if (parentView instanceof FrameLayout) {
            FrameLayout layout = (FrameLayout) parentView;
            // overlayResIds must be set by this point, since its length is read with no null
            // check.
            if (this.overlayResIds.length == 0) {
                return;
            }
            for (int i = 0; i < this.overlayResIds.length; ++i) {
                ImageView imageview = new ImageView(OverlayActivity.this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                imageview.setLayoutParams(layoutParams);
                imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                imageview.setImageResource(this.overlayResIds[i]);
                imageview.setOnClickListener(new OverlayClickListener(OverlayActivity.this, layout, imageview));
                // Later ids are added on top, so the last one shows first, and each click removes
                // the top image to reveal the one beneath it.
                layout.addView(imageview);
            }
        }
    }
}
