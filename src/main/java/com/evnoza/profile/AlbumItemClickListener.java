/*
 * Opens the tapped album photo in a PhotoGalleryFragment. It passes the fragment's photo list,
 * viewId and tapped position as arguments, and adds the new page over the album page in the viewId
 * container with a back-stack entry.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.ArrayList;

// 设定单击相册回调函数：显示照片幻灯片
class AlbumItemClickListener implements AdapterView.OnItemClickListener{
	final AlbumFragment fragment;
	
	AlbumItemClickListener(AlbumFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// 当前屏幕右视图未被显示
		if(!((SlidingActivity) fragment.getActivity()).isRightViewShown()){
			// 显示大图
			Bundle bundle = new Bundle();
			// The cast throws a ClassCastException unless photoList is an ArrayList; the list from
			// AlbumStore or AlbumNetHandler is passed as is.
			bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) fragment.photoList);
			
			bundle.putInt("viewId", fragment.viewId);
			bundle.putInt("position", arg2);
			
			fragment.detailFragment = new PhotoGalleryFragment();
			
			// 开启事务
			FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
			
			// 设置参数
			fragment.detailFragment.setArguments(bundle);
			
			// 将detailFragment放入viewId所在的容器
			ft.add(fragment.viewId, fragment.detailFragment);
			
			// 加入回退栈
			ft.addToBackStack(null);
			
			// 递交事务
			ft.commit();
			
			// 将fragment加入滑动页的回退栈中
			((SlidingActivity) fragment.getActivity()).currentFragment.fragments.add(fragment.detailFragment);
		}
	}
}
