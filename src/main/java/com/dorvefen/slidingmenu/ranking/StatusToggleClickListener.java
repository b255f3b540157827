/*
 * Click handler that moves a DisturbSettingFragment's disturb setting to its modeStranger value.
 * It does nothing when host.prefs already holds that mode. Otherwise it saves the mode, marks it
 * selected on the host and submits a status request with helpTypeCode and the mode as a string.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.uitl.AppConstants;

// 状态切换按钮的响应处理
class StatusToggleClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if(host.prefs.getDisturb(AppConstants.helpTypeCode)!=host.modeStranger)
		{
			host.prefs.setDisturb(host.modeStranger, AppConstants.helpTypeCode);
			host.selectMode(host.modeStranger);
			String[] args=new String[]{AppConstants.helpTypeCode,host.modeStranger+""};
			RequestTask task=new RequestTask(host.activity, host.handler, args,
			"http://app-server.example:9090/plugins/setuserstatus/setuserstatus",64);			
			RequestMonitor.getInstance().submit(task,1);
		}
	}

	StatusToggleClickListener(DisturbSettingFragment host) {
		this.host = host;
	}

	final DisturbSettingFragment host;
}
