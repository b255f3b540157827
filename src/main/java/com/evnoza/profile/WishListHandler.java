/*
 * On a code 4 reply with state 1000, loads the wish's comment list into the fragment. The adapter
 * is created on first use and refreshed afterwards, then the locally stored comments for wishId
 * are replaced.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.adapter.WishCommentAdapter;
import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.ItemsResult;

/**
 * Shows the comments of the wish once they are loaded.
 */
class WishListHandler extends Handler {
	
	final WishDetailFragment owner;
	
	WishListHandler(final WishDetailFragment pOwner){
		owner = pOwner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(owner.activity, R.string.net_err, 2000).show();
			break;

		case 2:
			Toast.makeText(owner.activity, R.string.no_avilable_net, 2000).show();
			break;

		case 3:
			// Code 3 shows check_net here, where the sibling handlers show net_err.
			Toast.makeText(owner.activity, R.string.check_net, 2000).show();
			break;
		
		case 4:
			ResponseData responseData = (ResponseData) msg.obj;
			ItemsResult itemsResult = responseData.getItemsResult();
			
			// A null result or any other state leaves the list, the count and the stored comments
			// unchanged, with no toast.
			if (itemsResult != null && itemsResult.getState()==1000) {
				// The adapter is created and attached only once. Later replies swap its list and
				// call notifyDataSetChanged instead of attaching a new adapter.
				if (owner.commentAdapter == null) {
					owner.comments = itemsResult.getList();
					owner.commentCount.setText(itemsResult.getList().size()+"");
					owner.commentAdapter = new WishCommentAdapter(owner.activity,
							owner.comments,
							owner,
							owner.viewId,
							owner.imageLoader);
					owner.commentList.setAdapter(owner.commentAdapter);
				} else {
					owner.comments = itemsResult.getList();
					owner.commentAdapter.setComments(owner.comments);
					owner.commentAdapter.notifyDataSetChanged();
					
					owner.commentCount.setText(itemsResult.getList().size()+"");
				}
				// The delete for wishId runs before the insert, so the new list is written after
				// the old rows are removed.
				owner.detailHelper.deleteComments(owner.wishId, owner.activity);
				owner.detailHelper.insertComments(owner.comments, owner.activity);
			}
			break;

		default:
			break;
		}
	}

}
