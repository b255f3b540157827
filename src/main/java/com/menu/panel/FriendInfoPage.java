/*
 * Hosts a PersonalProfileFragment as the root child of the friend_info layout and gives it a uid,
 * a backType and its container id as arguments. A bundle stored by onRestoreState is used by the
 * next fresh onCreate; without one, a fixed uid and backType 1 are used. The root and any later
 * pages are tracked in the page list on the SlidingActivity's currentFragment, which the state
 * callbacks index. onResumeState pops a pushed page or else acts on the side menus. onPauseState
 * and onRestoreState both trim the list back to index 0 before notifying that page.
 */
package com.menu.panel;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnoza.app.agreement.R;
import com.evnoza.profile.PersonalProfileFragment;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

/**
 * 好友资料页面（Fragment 容器）
 *
 * @see BaseFragment
 * @see SlidingActivity
 */
public class FriendInfoPage extends BaseFragment {


    /**
     * Set only when onCreate built the root. While it is false, onPauseState, onPageChanged and
     * onRestoreState leave the page list alone.
     */
    private boolean pageAdded = false;
	/**
	 * Holds the bundle from onRestoreState until a fresh onCreate reads otherUid and backType from
	 * it. It is cleared after use, so a later create falls back to the defaults.
	 */
	private Bundle pendingArgs;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.friend_info, container, false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState == null) {
            PersonalProfileFragment page = new PersonalProfileFragment();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            Bundle arg = new Bundle();
            if(pendingArgs != null){
                // The incoming key otherUid is passed to the child as uid. Bundle.getInt gives 0
                // when backType is missing.
                arg.putString("uid", pendingArgs.getString("otherUid"));
                arg.putInt("backType", pendingArgs.getInt("backType"));
                pendingArgs = null;
            }else {
                // Without a pending bundle, this fixed uid and backType 1 are used.
                arg.putString("uid", "106231");
                arg.putInt("backType", 1);
            }
            // The container id goes into the arguments as viewId, so the child receives the same
            // id used in the add below.
            arg.putInt("viewId", R.id.friend_info_frames);
            // Arguments are set before the transaction is committed, because setArguments is not
            // allowed once the fragment's state has been saved.
            page.setArguments(arg);
            ft.add(R.id.friend_info_frames, page).commit();
            ((SlidingActivity) getActivity()).currentFragment.fragments.add(page);
            pageAdded = true;
        }
    }

    @Override
    public void onResumeState() {
      // 有子页面时出栈，否则根据侧滑菜单状态切换或结束
      int count =  getChildFragmentManager().getBackStackEntryCount();
        // count is the number of pages pushed above the root, which is added without a back stack
        // entry.
        if(count>0) {

            getChildFragmentManager().popBackStack();
            ((SlidingActivity) getActivity()).currentFragment.fragments.remove(count);
        }else {
            // With nothing to pop, no menu shown opens the left menu, left only finishes the
            // activity, and right only calls clearUnreadBadge. With both menus shown, nothing
            // happens.
            if (!((SlidingActivity) getActivity()).isLeftViewShown() && !((SlidingActivity) getActivity()).isRightViewShown()) {
                ((SlidingActivity) getActivity()).onLeftViewShown();
            } else if (((SlidingActivity) getActivity()).isLeftViewShown() && !((SlidingActivity) getActivity()).isRightViewShown()) {
                getActivity().finish();
            } else if (!((SlidingActivity) getActivity()).isLeftViewShown() && ((SlidingActivity) getActivity()).isRightViewShown()) {
                ((SlidingActivity) getActivity()).clearUnreadBadge();
            }
        }
    }

    @Override
    public void onPauseState() {

        // 动态去掉pop的fragment
        if(pageAdded){
            int count =  ((SlidingActivity) getActivity()).currentFragment.fragments.size();
           // The decrement comes before the test, so entries are popped and removed from the end
           // down to index 1. For example, size 2 gives one pop and remove(1), leaving only the
           // root.
           for(int i = 0, total = count; i<total;i++){
               if(--count > 0){
                   getChildFragmentManager().popBackStack();
                   ((SlidingActivity) getActivity()).currentFragment.fragments.remove(count);
               }
           }
            // Index 0 is the root after trimming. It is paused only while it is still added.
            BaseFragment baseFragment = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(0);
            if(baseFragment.isAdded()){
                baseFragment.onPauseState();

            }
        }


    }
    @Override
    public void onPageChanged(int what, int arg1) {
        if(pageAdded){
            // Every tracked page that is non-null and still added receives the same what and arg1
            // values.
            for(int i = 0; i<((SlidingActivity) getActivity()).currentFragment.fragments.size();i++){
                BaseFragment baseFragment = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(i);
                if(baseFragment != null && baseFragment.isAdded()){
                    baseFragment.onPageChanged(what,arg1);
                }
            }
        }
    }
	@Override
	public void onRestoreState(Bundle bundle) {
		// The bundle is stored before anything else, so a root built by a later fresh onCreate
		// also uses its otherUid and backType.
		pendingArgs = bundle;
		// If the root already exists, pushed pages are dropped first so that the bundle goes
		// straight to the root.
		if(pageAdded){
			int count =  ((SlidingActivity) getActivity()).currentFragment.fragments.size();
	           // Same trimming as in onPauseState. For example, size 3 pops twice and removes
	           // indexes 2 and 1.
	           for(int i = 0, total = count; i<total;i++){
	               if(--count > 0){
	                   getChildFragmentManager().popBackStack();
	                   ((SlidingActivity) getActivity()).currentFragment.fragments.remove(count);
	               }
	           }
	            BaseFragment baseFragment = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(0);
	            if(baseFragment.isAdded()){
	            	// The root gets the whole bundle through its own onRestoreState, but only
	            	// while it is still added.
	            	baseFragment.onRestoreState(bundle);

	            }
		}
	}

}
