/*
 * Handles taps on a mission group's reward button. When the sliding activity's right view is not
 * showing, it reads the group position from the view tag, stores it in
 * MissionFragment.selectedIndex and acts on the mission's status value. Status 0 and 1 only show a
 * toast. Status 2 shows a success toast and then submits a RequestTask carrying
 * AppConstants.helpTypeCode, the mission's third value as task id, and the adapter's handler.
 */
package com.dorvefen.adapter;

import android.view.View;
import android.widget.Toast;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.MissionFragment;

class MissionClickListener implements View.OnClickListener {
	
	final MissionAdapter adapter;
	
	MissionClickListener(MissionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// The cast requires the adapter's activity to be a SlidingActivity.
		if (!((SlidingActivity)adapter.activity).isRightViewShown()) {
			int position = (Integer)view.getTag();
			MissionFragment.selectedIndex = position;
			String taskID = adapter.getMission(position).getThird();
			switch (Integer.parseInt(adapter.getMission((Integer)view.getTag()).getFirst())) {
			case 0:
				Toast.makeText(adapter.activity, "已经领取过了",
						Toast.LENGTH_LONG).show();
				break;

			case 1:
				Toast.makeText(adapter.activity, "任务未完成，不能领取",
						Toast.LENGTH_LONG).show();
				break;

			case 2:
				Toast.makeText(adapter.activity, "奖励领取成功",
						Toast.LENGTH_LONG).show();
				
				String userID = AppConstants.helpTypeCode;
				RequestTask requestTask = new RequestTask(
						adapter.activity, adapter.getHandler(), userID, taskID, 44);
				RequestMonitor.getInstance().submit(requestTask, 1);
				break;

			default:
				break;
			}
			
			
		}
		
	}

}
