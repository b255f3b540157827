/*
 * Location-reminder callback that accepts distance notifications and does nothing with them.
 */
package com.evnoza.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

/**
 * 位置提醒监听类
 *
 */
public class LocationNotifyListener extends BDNotifyListener{

    @Override
    public void onNotify(BDLocation mlocation, float distance) {
    }

}
