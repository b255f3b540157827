/*
 * Header for a pull-to-refresh list, inflated from pull_to_refresh_header into this FrameLayout,
 * with a label, an arrow and a progress bar. Callers move it between states. resetToPull shows the
 * pull label and the arrow with no spinner, flipToRelease and flipToPull turn the arrow 180
 * degrees each way and swap labels, and showRefreshing hides the arrow and shows the spinner. The
 * three labels are kept in fields, so the setters only take effect on the next state change.
 */
package com.dorvefen.pull.lib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnoza.app.agreement.R;

public class PullHeaderLayout extends FrameLayout {

    private final TextView labelView;
    private final ImageView arrowView;
    private final ProgressBar progressBar;

    /**
     * Both rotations pivot on the arrow's centre and last 150 ms. fillAfter holds the end angle,
     * so after flipping up the arrow stays turned until flipDownAnimation brings it back.
     */
    private final Animation flipUpAnimation;
    private final Animation flipDownAnimation;

    private String releaseLabel;
    private String pullLabel;
    private String refreshingLabel;

    public PullHeaderLayout(Context context, final int arrowDrawableResId,
            final String releaseLabel, final String pullLabel, final String refreshingLabel) {
        super(context);
        ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(
        		R.layout.pull_to_refresh_header, this);
        labelView = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        arrowView = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);

        final LinearInterpolator interpolator = new LinearInterpolator();
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(interpolator);
        flipUpAnimation.setDuration(150);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(interpolator);
        flipDownAnimation.setDuration(150);
        flipDownAnimation.setFillAfter(true);

        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;

        // Value 2 selects the upward arrow; 1 and any other value use the default pullarrow.
        switch (arrowDrawableResId) {
        case 1:
            arrowView.setImageResource(R.drawable.pullarrow);
            break;
        case 2:
            arrowView.setImageResource(R.drawable.pullarrow_up);
            break;
        default:
            arrowView.setImageResource(R.drawable.pullarrow);
        }
    }

    public void resetToPull() {
        labelView.setText(pullLabel);
        arrowView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void flipToRelease() {
        labelView.setText(releaseLabel);
        // Drops any rotation still running before the new one starts.
        arrowView.clearAnimation();
        arrowView.startAnimation(flipUpAnimation);
    }

    public void showRefreshing() {
        labelView.setText(refreshingLabel);
        arrowView.clearAnimation();
        // clearAnimation also removes the held rotation, so resetToPull later shows the arrow
        // unrotated. INVISIBLE keeps the arrow's space in the layout.
        arrowView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void flipToPull() {
        labelView.setText(pullLabel);
        arrowView.clearAnimation();
        arrowView.startAnimation(flipDownAnimation);
    }

    /**
     * The label setters only store text; the visible label changes on the next resetToPull, flip
     * or showRefreshing call.
     */
    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void setTextColor(int color) {
        labelView.setTextColor(color);
    }
}
