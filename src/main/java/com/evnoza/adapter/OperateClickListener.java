/*
 * The settings-button handler for one post. It reads the post at its stored position and opens
 * showOperationDialog with the poster's user id and the post id. A user id that differs from
 * AppConstants.helpTypeCode gets the report variant (true), and a matching id gets the delete
 * variant (false). getUserId must be non-null because equals is called on it.
 */
package com.evnoza.adapter;

import android.view.View;

import com.evnoza.model.UserExtra;
import com.evnoza.uitl.AppConstants;

 class OperateClickListener implements View.OnClickListener
{	
	final MessageBoardAdapter adapter;
	private final int position;
	
	OperateClickListener(MessageBoardAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position =position;
	}
	
	public void onClick(View view)
	{
		if(!((UserExtra)adapter.messages.get(position)).getUserId().equals(AppConstants.helpTypeCode)){
			adapter.showOperationDialog(true,((UserExtra)adapter.messages.get(position)).getUserId(),
					((UserExtra)adapter.messages.get(position)).getId());
		}else{
			adapter.showOperationDialog(false,((UserExtra)adapter.messages.get(position)).getUserId(),
					((UserExtra)adapter.messages.get(position)).getId());
		}
	}
}
