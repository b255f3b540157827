/*
 * Handles the album-list request results for AlbumFragment. Codes 1 to 3 show error toasts. Code 4
 * carries a ResponseData whose AlbumList refreshes the grid and the local AlbumStore.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.adapter.AlbumGridAdapter;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.AlbumList;

import java.util.ArrayList;

class AlbumNetHandler extends Handler {
	final AlbumFragment fragment;

	AlbumNetHandler(AlbumFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch (msg.what) {
			case 1:
				// 提示错误网络
				Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
				break;
			case 2:
				// 网络无效
				Toast.makeText(fragment.activity, R.string.no_avilable_net, 2000).show();
				break;
			case 3:
				// 提交失败、提交无响应
				Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
				break;
			case 4:
				// 显示相册
				ResponseData data2 = (ResponseData) msg.obj;
				AlbumList list = data2.getAlbumList();

				if (list != null) {
					// State 1000 replaces the grid data and the cache. Any other state clears the
					// user's cached albums and shows the empty-album toast. A null AlbumList is
					// ignored.
					if (list.getState() == 1000) {
						ArrayList al = list.getPhotoList();
						// 相册适配器已存在
						if (al != null && fragment.photoAdapter!= null) {
							fragment.photoAdapter.setPhotos(al);
							fragment.photoList = al;
							fragment.photoAdapter.notifyDataSetChanged();
						}
						// 相册适配器不存在
						else{
							fragment.photoAdapter = new AlbumGridAdapter(fragment.activity, al, fragment.imageLoader);
							fragment.photoGrid.setAdapter(fragment.photoAdapter);
						}
	
						// 向本地相册存储区添加最新相册及其内容
						fragment.albumCache.deleteAlbumsByUser(fragment.userId, fragment.getActivity());
						fragment.albumCache.insertAlbums(al, fragment.getActivity());
					}
					else{
						// 清空本地相册存储区
						fragment.albumCache.deleteAlbumsByUser(fragment.userId, fragment.getActivity());
						
						Toast.makeText(fragment.activity, R.string.friend_photo_empty, 2000).show();
					}
				}
				break;
		}
	}
}
