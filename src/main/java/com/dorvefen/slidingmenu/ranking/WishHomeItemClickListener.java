/*
 * Item click handler for the wish list that opens a WishDetailFragment for the tapped row in the
 * wish_frames container. It passes the row's user_id as uid, its id as wishId and the container id
 * as viewId. The fragment is added under the tag WishDetailFragment, put on the back stack and
 * appended to the activity's currentFragment.fragments. Taps are ignored while the activity's
 * right view is shown.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.evnoza.profile.WishDetailFragment;
import com.evnoza.app.agreement.R;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.HashMap;

class WishHomeItemClickListener implements AdapterView.OnItemClickListener {
   WishHomeFragment owner;

   WishHomeItemClickListener(WishHomeFragment fragment)
   {
       owner = fragment;
   }

   @Override
   public void onItemClick(AdapterView adapterview, View view, int index, long l)
   {
       SlidingActivity activity = (SlidingActivity)owner.getActivity();
       if (activity.isRightViewShown())
       {
           return;
       } else
       {
           Bundle bundle = new Bundle();
           // Each wishItems entry must be a HashMap whose user_id and id values are Strings, or
           // the casts throw.
           HashMap r = (HashMap)owner.wishItems.get(index);
           bundle.putString("uid", (String)r.get("user_id"));
           bundle.putString("wishId", (String)((HashMap)owner.wishItems.get(index)).get("id"));
           bundle.putInt("viewId", R.id.wish_frames);
           owner.detailFragment = new WishDetailFragment();
           FragmentTransaction localz = owner.getFragmentManager().beginTransaction();
           owner.detailFragment.setArguments(bundle);
           localz.add(R.id.wish_frames, owner.detailFragment, "WishDetailFragment");
           localz.addToBackStack((String) null);
           localz.commit();
           ((SlidingActivity)owner.getActivity()).currentFragment.fragments.add(owner.detailFragment);
           return;
       }
   }
}
