/*
 * Hosts a FriendsFragment as the root child of the friend layout and passes the sliding host's
 * callbacks on to it. onCreate adds the root once and appends it to the page list on the
 * SlidingActivity's currentFragment, where index 0 is read as the root. onResumeState handles a
 * back step: it pops a pushed child page and removes a list entry, or, when there is nothing to
 * pop, opens the left menu, finishes the activity or clears the unread badge depending on which
 * menu is shown. onPauseState trims the list to the root before pausing it, and onPageChanged
 * forwards to every tracked page.
 */
package com.menu.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnoza.app.agreement.R;
import com.evnoza.profile.FriendsFragment;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

/**
 * 好友页面（Fragment 容器）
 *
 * @see BaseFragment
 * @see SlidingActivity
 */
public class FriendPage extends BaseFragment {
    /**
     * True only after a fresh onCreate added the root. On a restored instance the callbacks below
     * skip all list work.
     */
    private boolean pageAdded = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to container.
        return inflater.inflate(R.layout.friend, container, false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle marks a fresh create. On restore, the child manager brings the child back
        // itself.
        if(savedInstanceState == null) {
        	FriendsFragment page = new FriendsFragment();
            // No addToBackStack here, so the root never adds to the child back stack count.
            getChildFragmentManager().beginTransaction().add(R.id.friend_frames, page).commit();
            ((SlidingActivity) getActivity()).currentFragment.fragments.add(page);
            pageAdded = true;
        }
    }

    @Override
    public void onResumeState() {
      // 有子页面时出栈，否则根据侧滑菜单状态切换或结束
      int count =  getChildFragmentManager().getBackStackEntryCount();
        // count counts only pushed pages. For example, one pushed page gives 1, and its pop leaves
        // the root.
        if(count>0) {

            getChildFragmentManager().popBackStack();
            ((SlidingActivity) getActivity()).currentFragment.fragments.remove(count);
        }else {
            // Neither menu shown opens the left one, left only finishes the activity, and right
            // only clears the unread badge. With both shown, no branch runs.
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
           // The pre-decrement stops the loop before index 0. For example, size 3 gives pops with
           // remove(2) and remove(1), and the root stays.
           for(int i = 0, total = count; i<total;i++){
               if(--count > 0){
                   getChildFragmentManager().popBackStack();
                   ((SlidingActivity) getActivity()).currentFragment.fragments.remove(count);
               }
           }
            // The root at index 0 is paused only if it is still added.
            BaseFragment baseFragment = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(0);
            if(baseFragment.isAdded()){
                baseFragment.onPauseState();

            }
        }


    }

    @Override
    public void onPageChanged(int what, int arg1) {
        if(pageAdded){
            // The size is read again on each pass. Null or detached pages are skipped.
            for(int i = 0; i<((SlidingActivity) getActivity()).currentFragment.fragments.size();i++){
                BaseFragment baseFragment = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(i);
                if(baseFragment != null && baseFragment.isAdded()){
                    baseFragment.onPageChanged(what,arg1);
                }
            }
        }
    }

}
