/*
 * Follows the position from device start to a shown distance. A boot broadcast schedules the
 * alarms, the service_start alarm is sent by hand, and the ListenerService it asks for is built
 * and run. The stub location client reports the location.* properties, and these must land in the
 * locationInfo preferences. The message board then shows another user's post, placed 0.01 degrees
 * of latitude away, as 1.11km.
 */
package com.evnoza.uitl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.profile.AppSteps;
import com.evnoza.shower.service.ListenerService;

import hnz.wheel.widget.PullDownListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Job 48: after the device starts, the app's service takes the position from the Baidu stand-in and stores it, and
 * the message board measures distances from it.
 */
@RunWith(com.evnoza.AppTestRunner.class)
public class LocationHelperTest {

    @Test
    public void storesThePositionAtStartAndTheBoardMeasuresFromIt() throws Exception {
        // The other user posts at 45.01, 100.00, which is due north of the position set below.
        AppSteps.poster("i15-where-other", "Uma", "45.01", "100.00", "over here");
        System.setProperty("location.latitude", "45.0");
        System.setProperty("location.longitude", "100.0");
        System.setProperty("location.city", "某市");
        System.setProperty("location.address", "某区");
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-where-a", "Vic");
        Application app = RuntimeEnvironment.getApplication();
        try {
            // setPackage limits the boot broadcast to the app's own receivers.
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
            TestApp.idle(200);
            AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                // Only the service_start alarm is sent; the others are left scheduled.
                if ("com.yueba.service_start".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                    alarm.operation.send();
                }
            }
            TestApp.idle(200);
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(ListenerService.class.getName(), start.getComponent().getClassName());
            // Robolectric only records a started service, so the service is created and given its
            // start command here.
            Robolectric.buildService(ListenerService.class, start).create().startCommand(0, 1);
            TestApp.idle(500);
        } finally {
            // Cleared in finally so no later test gets this position, even if an assertion above
            // fails.
            for (String key : new String[] { "latitude", "longitude", "city", "address" }) {
                System.clearProperty("location." + key);
            }
        }

        SharedPreferences where = app.getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
        // The stored latitude and longitude are the property strings as reported, without
        // rounding.
        assertEquals("45.0", where.getString("lat", ""));
        assertEquals("100.0", where.getString("lon", ""));
        assertEquals("某市", where.getString("city", ""));
        View board = AppSteps.openBoard(main).getView();
        TestApp.idle(1300);
        View row = ((PullDownListView) board.findViewById(R.id.sreach_list)).listView.getChildAt(1);
        assertEquals("over here", ((TextView) row.findViewById(R.id.leave_message_content)).getText().toString());
        // 0.01 degrees of latitude is about 0.01 × 111.2 km, shown rounded to 1.11km.
        assertEquals("1.11km", ((TextView) row.findViewById(R.id.message_distance)).getText().toString());
    }
}
