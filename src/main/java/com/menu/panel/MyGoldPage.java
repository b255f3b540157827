/*
 * Hosts a GoldCoinsFragment as the root child of the my_gold layout and appends it to the page
 * list on the SlidingActivity's currentFragment. onResumeState pops a pushed page, and when there
 * is none it acts on the side menus by opening the left one, finishing the activity or clearing
 * the unread badge. onPauseState pauses the page whose index equals the back stack count, and
 * onPageChanged forwards to every tracked page that is still added.
 */
package com.menu.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnoza.app.agreement.R;
import com.evnoza.profile.GoldCoinsFragment;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

/**
 * 我的金币页面（Fragment 容器）
 *
 * @see BaseFragment
 * @see SlidingActivity
 */
public class MyGoldPage extends BaseFragment {
    /**
     * True only after a fresh onCreate. While it is false, the pause and page change handlers skip
     * all work.
     */
    private boolean pageAdded = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_gold, container, false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is built only on a fresh create, because a restore lets the child manager
        // rebuild it.
        if(savedInstanceState == null) {
        	GoldCoinsFragment page = new GoldCoinsFragment();
            // Not added to the back stack, so getBackStackEntryCount counts only later pushes.
            getChildFragmentManager().beginTransaction().add(R.id.mygold_frames, page).commit();
            ((SlidingActivity) getActivity()).currentFragment.fragments.add(page);
            pageAdded = true;
        }
    }

    @Override
    public void onResumeState() {
      // 有子页面时出栈，否则根据侧滑菜单状态切换或结束
      int count =  getChildFragmentManager().getBackStackEntryCount();
        if(count>0) {

            // This path pops the child back stack only and leaves the page list as it is.
            getChildFragmentManager().popBackStack();
        }else {
            // Neither menu shown opens the left menu, left only finishes the activity, and right
            // only clears the unread badge. With both shown, nothing runs.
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
            // The back stack count serves as the list index: 0 picks the root, and 1 picks the
            // page pushed above it.
            BaseFragment page = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(count);
            if(page.isAdded()) {
                page.onPauseState();
            }

        }


    }
    @Override
    public void onPageChanged(int what, int arg1) {
        if(pageAdded){
            // Null and detached pages are skipped, and the size is read again on each pass.
            for(int i = 0; i<((SlidingActivity) getActivity()).currentFragment.fragments.size();i++){
                BaseFragment baseFragment = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(i);
                if(baseFragment != null && baseFragment.isAdded()){
                    baseFragment.onPageChanged(what,arg1);
                }
            }
        }
    }

}
