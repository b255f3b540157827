/*
 * Hosts a MissionFragment as the root child of the mission layout and passes it backType 1. The
 * root is appended to the page list on the SlidingActivity's currentFragment. onResumeState pops a
 * pushed page from the child back stack, and when there is none it opens the left menu, finishes
 * the activity or clears the unread badge depending on the menus. onPauseState picks the page at
 * the index given by the back stack count, and onPageChanged forwards to every tracked page.
 */
package com.menu.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnoza.app.agreement.R;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;
import com.dorvefen.slidingmenu.ranking.MissionFragment;

/**
 * 任务页面（Fragment 容器）
 *
 * @see BaseFragment
 * @see SlidingActivity
 */
public class MissionPage extends BaseFragment {
    /**
     * Set only when a fresh onCreate added the root. A restored instance keeps it false, so the
     * pause and page change handlers do nothing.
     */
    private boolean pageAdded = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mission, container, false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No saved state means a fresh create. On restore, the child manager recreates the child
        // itself.
        if(savedInstanceState == null) {
            Bundle args = new Bundle();
            // backType 1 is fixed for this page's root.
            args.putInt("backType", 1);
            MissionFragment page = new MissionFragment();
            page.setArguments(args);
            // Added without addToBackStack, so the back stack count ignores the root.
            getChildFragmentManager().beginTransaction().add(R.id.mission_frames, page).commit();
            ((SlidingActivity) getActivity()).currentFragment.fragments.add(page);
            pageAdded = true;
        }
    }

    @Override
    public void onResumeState() {
      // 有子页面时出栈，否则根据侧滑菜单状态切换或结束
      int count =  getChildFragmentManager().getBackStackEntryCount();
        if(count>0) {

            // Only the child back stack is popped on this path. The page list is not changed here.
            getChildFragmentManager().popBackStack();
        }else {
            // Neither menu shown opens the left menu, left only finishes the activity, and right
            // only calls clearUnreadBadge. With both shown, no branch matches.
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
            // The back stack count is used as the list index. For example, 0 gives the root and 1
            // the first pushed page.
            BaseFragment page = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(count);
            if(page.isAdded()) {
                page.onPauseState();
            }

        }


    }
    @Override
    public void onPageChanged(int what, int arg1) {
        if(pageAdded){
            // Forwards to each non-null page that is still added, reading the size again on each
            // pass.
            for(int i = 0; i<((SlidingActivity) getActivity()).currentFragment.fragments.size();i++){
                BaseFragment baseFragment = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(i);
                if(baseFragment != null && baseFragment.isAdded()){
                    baseFragment.onPageChanged(what,arg1);
                }
            }
        }
    }

}
