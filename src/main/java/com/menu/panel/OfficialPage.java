/*
 * Hosts an OfficialActivityFragment as the root child of the official layout and appends it to the
 * page list on the SlidingActivity's currentFragment. onResumeState pops a pushed child page, and
 * when there is none it chooses, from the side menu state, to open the left menu, finish the
 * activity or clear the unread badge. onPauseState pauses the page indexed by the back stack
 * count, and onPageChanged forwards to all tracked pages that are still added.
 */
package com.menu.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnoza.app.agreement.R;
import com.evnoza.profile.OfficialActivityFragment;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

/**
 * 官方页面（Fragment 容器）
 *
 * @see BaseFragment
 * @see SlidingActivity
 */
public class OfficialPage extends BaseFragment {
    /**
     * Set only by a fresh onCreate. A restored instance leaves it false, so the handlers below do
     * nothing.
     */
    private boolean pageAdded = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.official, container, false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh create adds the root, because a restored child manager recreates it.
        if(savedInstanceState == null) {
        	OfficialActivityFragment page = new OfficialActivityFragment();
            // There is no addToBackStack, so the root is excluded from the back stack count.
            getChildFragmentManager().beginTransaction().add(R.id.official_frames, page).commit();
            ((SlidingActivity) getActivity()).currentFragment.fragments.add(page);
            pageAdded = true;
        }
    }

    @Override
    public void onResumeState() {
      // 有子页面时出栈，否则根据侧滑菜单状态切换或结束
      int count =  getChildFragmentManager().getBackStackEntryCount();
        if(count>0) {

            // Only the child back stack is popped here, and the page list stays unchanged.
            getChildFragmentManager().popBackStack();
        }else {
            // Neither menu shown opens the left menu, left only finishes the activity, and right
            // only clears the unread badge. When both are shown, nothing happens.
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
            // The count is used as the list index. For example, with one pushed page it selects
            // index 1.
            BaseFragment page = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(count);
            if(page.isAdded()) {
                page.onPauseState();
            }

        }


    }
    @Override
    public void onPageChanged(int what, int arg1) {
        if(pageAdded){
            // The size is read again on each pass, and null or detached pages are skipped.
            for(int i = 0; i<((SlidingActivity) getActivity()).currentFragment.fragments.size();i++){
                BaseFragment baseFragment = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(i);
                if(baseFragment != null && baseFragment.isAdded()){
                    baseFragment.onPageChanged(what,arg1);
                }
            }
        }
    }
}
