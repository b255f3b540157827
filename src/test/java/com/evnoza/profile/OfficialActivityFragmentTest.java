package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.AppTestRunner;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 52: the official activities and the page a tap opens. */
@RunWith(AppTestRunner.class)
public class OfficialActivityFragmentTest {

    @Test
    public void anActivityOpensItsPage() {
        Activity main = TestApp.signIn("i16-official", "Offi");
        // No menu entry or button of this tree opens the page: the shell's own switch does.
        ((SlidingActivity) main).switchFragment(AppConstants.typeCode21);
        TestApp.idle(300);
        final ListView activities = (ListView) main.findViewById(R.id.official_list);
        TestApp.waitFor("the official activities", () -> activities.getChildCount() == 1);

        activities.performItemClick(activities.getChildAt(0), 0, 0);

        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.appserver.example/index.php/Web/index", page.getDataString());
    }
}
