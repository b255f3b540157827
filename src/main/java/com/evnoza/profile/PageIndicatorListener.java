/*
 * Marks the indicator dot of the selected smiley page as focused and resets the others to the
 * plain drawable.
 */
package com.evnoza.profile;

import com.evnoza.app.agreement.R;

class PageIndicatorListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ChatMessageFragment host;

    PageIndicatorListener(ChatMessageFragment host) {
        this.host = host;
    }

    public void onPageSelected(int selected) {
        // host.indicators must hold at least pageCount entries, and selected must be below
        // pageCount.
        for (int index = 0; this.host.pageCount > index; ++index) {
            this.host.indicators[selected].setBackgroundResource(R.drawable.page_indicator_focused);
            if (selected != index) {
                this.host.indicators[index].setBackgroundResource(R.drawable.page_indicator);
            }
        }

    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
