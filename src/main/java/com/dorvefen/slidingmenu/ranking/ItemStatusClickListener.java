/*
 * Click handler that sets a DisturbSettingFragment's disturb setting to its modeAll value. When
 * host.prefs already holds that mode it does nothing. Otherwise it saves the mode, updates the
 * host's selection and submits a status request with helpTypeCode and the mode as a string.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.uitl.AppConstants;

// 状态切换按钮的响应处理
class ItemStatusClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if(host.prefs.getDisturb(AppConstants.helpTypeCode)!=host.modeAll)
		{
			host.prefs.setDisturb(host.modeAll, AppConstants.helpTypeCode);
			host.selectMode(host.modeAll);
			String[] args=new String[]{AppConstants.helpTypeCode,host.modeAll+""};
			RequestTask task=new RequestTask(host.activity, host.handler, args,
			"http://app-server.example:9090/plugins/setuserstatus/setuserstatus",64);			
			RequestMonitor.getInstance().submit(task,1);
		}
	}

	ItemStatusClickListener(DisturbSettingFragment host) {
		this.host = host;
	}

	final DisturbSettingFragment host;
}
