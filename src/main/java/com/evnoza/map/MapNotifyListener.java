/*
 * Location-reminder callback for distance notifications that ignores every notification it
 * receives.
 */
package com.evnoza.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

/**
 * 位置提醒监听类
 *
 */
public class MapNotifyListener extends BDNotifyListener{

    @Override
    public void onNotify(BDLocation mlocation, float distance) {
    }

}
