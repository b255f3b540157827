// Stand-in for the Baidu location SDK (not the real SDK).
package com.baidu.location;

public class BDNotifyListener {

    public void onNotify(BDLocation location, float distance) {
    }
}
