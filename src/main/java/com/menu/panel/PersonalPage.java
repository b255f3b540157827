/*
 * Hosts a FriendListFragment as the root child of the personal layout and keeps it in the public
 * childFragment field. The root gets its container id and a backType, taken from a bundle stored
 * by onRestoreState or defaulting to 1. The root is appended to the page list on the
 * SlidingActivity's currentFragment, which the callbacks index. onResumeState pops a pushed page
 * or else acts on the side menus. onPauseState and onRestoreState notify the page at the index
 * given by the back stack count, and onPageChanged forwards to every tracked page.
 */
package com.menu.panel;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnoza.app.agreement.R;
import com.evnoza.profile.FriendListFragment;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

/**
 * 个人页面（Fragment 容器）
 *
 * @see BaseFragment
 * @see SlidingActivity
 */
public class PersonalPage extends BaseFragment {
    /**
     * Set by a fresh onCreate to the root child. On a restored instance it stays null.
     */
    public FriendListFragment childFragment;
    /**
     * True only after a fresh onCreate built the root. While it is false, the pause, page change
     * and restore handlers skip the page list.
     */
    private boolean pageAdded = false;
	/**
	 * Holds the bundle from onRestoreState until a fresh onCreate reads backType from it. It is
	 * then cleared, so a later create uses the default.
	 */
	private Bundle pendingArgs;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.personal, container, false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is built only on a fresh create, because a restore lets the child manager
        // recreate it.
        if(savedInstanceState == null) {
        	childFragment = new FriendListFragment();
            Bundle args = new Bundle();
            args.putInt("viewId", R.id.personal_frames);
            if(pendingArgs != null){
                // Bundle.getInt gives 0 when backType is missing from the stored bundle.
                args.putInt("backType", pendingArgs.getInt("backType"));
                pendingArgs = null;
            }else {
                // Without a stored bundle, backType defaults to 1.
                args.putInt("backType", 1);
            }

            FragmentTransaction ft =  getChildFragmentManager().beginTransaction();
                childFragment.setArguments(args);
                // replace removes any fragment already in personal_frames before adding the root
                // under the AppConstants.typeCode8 tag. There is no back stack entry, so the root
                // is not counted.
                ft.replace(R.id.personal_frames, childFragment,
					AppConstants.typeCode8).commit();

            ((SlidingActivity) getActivity()).currentFragment.fragments.add(childFragment);
            pageAdded = true;
        }
    }

    @Override
    public void onResumeState() {
      // 有子页面时出栈，否则根据侧滑菜单状态切换或结束
      int count =  getChildFragmentManager().getBackStackEntryCount();
        // On this path the top page is popped and also removed from the page list.
        if(count>0) {

            getChildFragmentManager().popBackStack();
            // The last entry, not index count: the pop is queued, so two back steps in one event
            // (CityItemClickListener) see the same count.
            ((SlidingActivity) getActivity()).currentFragment.fragments.remove(((SlidingActivity) getActivity()).currentFragment.fragments.size() - 1);
        }else {
            // Neither menu shown opens the left menu, left only finishes the activity, and right
            // only calls clearUnreadBadge. With both shown, nothing runs.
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

        if(pageAdded){
            int count =  getChildFragmentManager().getBackStackEntryCount();
            // The back stack count is used as the list index: 0 picks the root, and 1 picks the
            // first pushed page.
            BaseFragment page = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(count);
            if(page.isAdded()) {
                page.onPauseState();
            }

        }


    }
    @Override
    public void onPageChanged(int what, int arg1) {
        if(pageAdded){
            // Forwards to every non-null page that is still added, reading the size again on each
            // pass.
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
		// The bundle is stored first, so a fresh onCreate after this call takes its backType.
		pendingArgs = bundle;
		if(pageAdded){
            int count =  getChildFragmentManager().getBackStackEntryCount();
            // As in onPauseState, the page at the index equal to the back stack count receives the
            // whole bundle, but only while it is still added.
            BaseFragment page = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(count);
            if(page.isAdded()) {
                page.onRestoreState(bundle);
            }

        }
	}
}
