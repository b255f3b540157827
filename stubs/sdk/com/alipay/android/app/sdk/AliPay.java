// Stand-in for the Alipay payment SDK (not the real SDK). There is no payment service behind it:
// pay answers unpaid (resultStatus 4000). Only tests may set paid; the answer is then status 9000
// with an empty, unsigned sign, which the app's signature check refuses. It never signs anything.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

    public static boolean paid = false;

    public AliPay(Activity activity, Handler handler) {
    }

    /** Returns the MSP result string: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo
                    + "&success=\"true\"&sign_type=\"RSA\"&sign=\"\"}";
        }
        return "resultStatus={4000};memo={};result={}";
    }
}
