package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 36: the dates page of the menu with its two tabs. (Its rows come from AppointmentDB, which cannot be created:
 * see the report.)
 */
@RunWith(com.evnoza.AppTestRunner.class)
public class AppointmentFragmentTest {

    @Test
    public void theMenuOpensTheDatesWithTheirTwoTabs() {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i14-dates-a", "Alice");
        ListView menu = (ListView) main.findViewById(R.id.leftlistview);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        TestApp.idle(300);

        assertTrue(main.currentFragment instanceof com.menu.panel.AppointmentPage);
        AppointmentFragment dates = (AppointmentFragment) main.currentFragment.getChildFragmentManager().getFragments().get(0);
        assertEquals("我的约会", ((TextView) dates.getView().findViewById(R.id.top_title)).getText().toString());
        assertEquals("正在约会(0)", dates.nowTab.getText().toString());
        assertEquals("历史约会(0)", dates.historyTab.getText().toString());

        dates.historyTab.performClick();
        assertEquals(1, ((ViewPager) dates.getView().findViewById(R.id.vPager)).getCurrentItem());
        assertEquals(1, dates.unusedIndex);
    }
}
