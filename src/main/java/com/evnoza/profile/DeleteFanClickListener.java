/*
 * Click handler for the icon that FanListAdapter puts on each fan row. It opens a confirmation
 * dialog. Confirming runs DeleteFanConfirmCallback with this fan's user name and list position,
 * and cancelling runs the empty DeleteFanCancelCallback.
 */
package com.evnoza.profile;

import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.shower.dialog.DialogHelper;
import com.evnoza.shower.dialog.DialogParams;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class DeleteFanClickListener implements View.OnClickListener{
	final FanListAdapter adapter;
	private final String userName;
	private final int position;
	DeleteFanClickListener(FanListAdapter followListAdapter,String userName,int position){
		this.adapter=followListAdapter;
		this.userName=userName;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
			// A square_btn click opens the dialog whatever the menu state; any other view opens it
			// only while the activity's right view is hidden. The id test comes first, so the
			// activity cast is skipped for square_btn.
			if(v.getId()== R.id.square_btn||!((SlidingActivity)adapter.fragment.getActivity()).isRightViewShown()){
		DialogParams dp=new DialogParams();
		DialogHelper helper=new DialogHelper();
		dp.activity=adapter.fragment.slidingActivity;
		dp.content="确定删除粉丝？";
		dp.title="提示";
		dp.subtitle="取消";
		dp.submitText="删除";
		dp.onCancel=new DeleteFanCancelCallback(this);
		dp.onSure=new DeleteFanConfirmCallback(this,userName,position);
		helper.showMessageDialog(dp);
			}
		
	}
}
