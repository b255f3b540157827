/*
 * Opens the detail page for a tapped wish. It adds a WishDetailFragment into the fragment's
 * container, passing the user id, the wish id, the container id and from=1. It then records the
 * new fragment in the activity's currentFragment list.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class PersonalWishItemClickListener implements AdapterView.OnItemClickListener{
	
	    final PersonalFragment fragment;

	    PersonalWishItemClickListener(PersonalFragment fragment){
			this.fragment = fragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent,
				View view, int position, long id) {
			// 转到对应Wish详情页面
			Bundle bundle = new Bundle();
			bundle.putString("uid", AppConstants.helpTypeCode);
			// position indexes directly into wishesList, so the list view's rows must match that
			// list's order with no header rows.
			bundle.putString("wishId",
					fragment.wishesList.get(position).getWishId());
			bundle.putInt("viewId", fragment.viewId);
			bundle.putInt("from", 1);
			WishDetailFragment wishDetailFragment = new WishDetailFragment();
			FragmentTransaction transaction = fragment.getFragmentManager()
					.beginTransaction();
			wishDetailFragment.setArguments(bundle);
			// Unlike the other child pages, this one is added without a tag.
			transaction.add(fragment.viewId, wishDetailFragment);
			transaction.addToBackStack(null);
			transaction.commit();
			 ((SlidingActivity) fragment.getActivity()).currentFragment
				.fragments
				.add(wishDetailFragment);
		}

}
