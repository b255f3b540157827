/*
 * Click handler that sets a DisturbSettingFragment's disturb setting to its selectedMode. If the
 * value stored in host.prefs already equals that mode, nothing happens. Otherwise it stores the
 * mode, has the host mark it as selected, and submits a status request carrying helpTypeCode and
 * the mode as a string.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.uitl.AppConstants;

// 状态切换按钮的响应处理
class AltStatusClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if(host.prefs.getDisturb(AppConstants.helpTypeCode)!=host.selectedMode)
		{
			host.prefs.setDisturb(host.selectedMode, AppConstants.helpTypeCode);
			host.selectMode(host.selectedMode);
			String[] args=new String[]{AppConstants.helpTypeCode,host.selectedMode+""};
			RequestTask task=new RequestTask(host.activity, host.handler, args,
			"http://app-server.example:9090/plugins/setuserstatus/setuserstatus",64);			
			RequestMonitor.getInstance().submit(task,1);
		}
	}

	AltStatusClickListener(DisturbSettingFragment host) {
		this.host = host;
	}

	final DisturbSettingFragment host;
}
