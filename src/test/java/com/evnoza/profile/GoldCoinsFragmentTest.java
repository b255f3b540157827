/*
 * Checks buying gold from the menu's gold page through the AliPay class, whose static paid flag
 * decides the payment's answer. The cases covered are unpaid, and paid but without a valid
 * signature. Each test reads the server balance first, taps the ¥6 package, reads the alert that
 * follows and checks that the balance has not moved. The @After method resets the flag.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.ListView;

import com.alipay.android.app.sdk.AliPay;
import com.evnoza.AppTestRunner;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/** Job 49: buying gold from the menu's gold page, through the payment stand-in. */
@RunWith(AppTestRunner.class)
public class GoldCoinsFragmentTest {

    @After
    public void unpaid() {
        // paid is static, so it is reset after every test to keep a paid answer from carrying into
        // the next one.
        AliPay.paid = false;
    }

    @Test
    public void anUnpaidPaymentIsToldAndRecordsNothing() throws Exception {
        Activity main = TestApp.signIn("i16-gold-unpaid", "Goldie");
        int before = balance();
        Button pay = openGoldPage(main);
        // The packages give 100 gold per yuan: 648 gives 64800, and 6 gives 600.
        assertEquals("￥648=64800金币", ((Button) main.findViewById(R.id.pay1)).getText().toString());

        pay.performClick();

        assertEquals("支付失败", alertMessage());
        TestApp.idle(500);
        assertEquals(before, balance());
    }

    @Test
    public void aPaidAnswerWithoutAValidSignatureIsRefused() throws Exception {
        Activity main = TestApp.signIn("i16-gold-unsigned", "Goldie");
        int before = balance();
        Button pay = openGoldPage(main);
        // Set just before the tap, so this payment answers as paid.
        AliPay.paid = true;

        pay.performClick();

        // A paid answer still fails the signature check, and no gold is recorded.
        assertEquals(main.getString(R.string.check_sign_failed), alertMessage());
        TestApp.idle(500);
        assertEquals(before, balance());
    }

    /** Opens "gold" from the menu; the button of the ¥6 package. */
    private static Button openGoldPage(Activity main) {
        ((ListView) main.findViewById(R.id.leftlistview)).performItemClick(null, 7, 7);
        TestApp.idle(300);
        // pay6 is the ¥6 package's button.
        Button pay = (Button) main.findViewById(R.id.pay6);
        assertEquals("￥6=600金币", pay.getText().toString());
        return pay;
    }

    private static String alertMessage() {
        // A one-element array lets the lambda keep the alert it found.
        final AlertDialog[] alert = new AlertDialog[1];
        // the "paying" progress dialog comes first
        TestApp.waitFor("the payment's answer", () -> (alert[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                && !(alert[0] instanceof android.app.ProgressDialog));
        return shadowOf(alert[0]).getMessage().toString();
    }

    private static int balance() throws Exception {
        String reply = CommonUtils.postForm("http://www.appserver.example/app.php/Pay/get_user_balance_point",
                Collections.singletonMap("user_id", AppConstants.helpTypeCode));
        // The reply is a JSON array, and its third object carries the balance.
        return new JSONArray(reply).getJSONObject(2).getInt("balance");
    }
}
