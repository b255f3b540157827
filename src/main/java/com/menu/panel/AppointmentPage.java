/*
 * Hosts an AppointmentFragment as the root child inside the appointment layout and passes the
 * sliding host's page callbacks on to the pages it tracks. onCreate adds the root once and appends
 * it to the page list held on the SlidingActivity's currentFragment; the other methods read that
 * list by index and treat index 0 as the root. onResumeState handles a back step: it pops a pushed
 * child page if there is one, and otherwise acts on the side menus. onPauseState trims the list
 * back to the root, and onPageChanged sends the event to every tracked page.
 */
package com.menu.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnoza.app.agreement.R;
import com.evnoza.profile.AppointmentFragment;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

/**
 * 预约页面（Fragment 容器）
 *
 * @see BaseFragment
 * @see SlidingActivity
 */

public class AppointmentPage extends BaseFragment {
    /**
     * Set only when onCreate built the root child. After a restore from saved state it stays
     * false, so onPauseState and onPageChanged do nothing.
     */
    private boolean pageAdded = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.appointment, container, false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is built only on a fresh create. After a restore, the child manager recreates
        // its children itself, and adding another root here would duplicate it.
        if(savedInstanceState == null) {
        	AppointmentFragment page = new AppointmentFragment();
            // The root is added without addToBackStack, so it never counts in
            // getBackStackEntryCount. Back stack entries come only from pages pushed later.
            getChildFragmentManager().beginTransaction().add(R.id.appointment_frames, page).commit();
            ((SlidingActivity) getActivity()).currentFragment.fragments.add(page);
            pageAdded = true;
        }
    }

    @Override
    public void onResumeState() {
      // 有子页面时出栈，否则根据侧滑菜单状态切换或结束
      int count =  getChildFragmentManager().getBackStackEntryCount();
        // count is the number of pages pushed above the root. For example, with two pushed pages
        // count is 2, and one back step leaves 1.
        if(count>0) {

            getChildFragmentManager().popBackStack();
            ((SlidingActivity) getActivity()).currentFragment.fragments.remove(count);
            // When count is 1, the queued pop removes the last pushed page and the root at index 0
            // shows again. The root is told through onStopState, but only while it is still added.
            if(count == 1){
                BaseFragment baseFragment = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(0);
                if(baseFragment.isAdded()){
                    baseFragment.onStopState();
                }
            }
        }else {
            // With nothing to pop, the menu state decides: neither menu shown opens the left menu,
            // left only finishes the activity, and right only calls clearUnreadBadge. With both
            // shown, no branch matches and nothing happens.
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
           // total fixes the number of passes while count is decremented before each test, so
           // entries are popped and removed from the end down to index 1. For example, size 3 pops
           // twice, removing index 2 and then 1, and keeps index 0.
           for(int i = 0, total = count; i<total;i++){
               if(--count > 0){
                   getChildFragmentManager().popBackStack();
                   ((SlidingActivity) getActivity()).currentFragment.fragments.remove(count);
               }
           }
            // After trimming, index 0 is the root. It gets onPauseState only while it is still
            // added.
            BaseFragment baseFragment = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(0);
            if(baseFragment.isAdded()){
                baseFragment.onPauseState();

            }
        }


    }
    @Override
    public void onPageChanged(int what, int arg1) {
        if(pageAdded){
            // size() is read again on each pass. Null entries and pages that are no longer added
            // are skipped.
            for(int i = 0; i<((SlidingActivity) getActivity()).currentFragment.fragments.size();i++){
                BaseFragment baseFragment = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(i);
                if(baseFragment != null && baseFragment.isAdded()){
                    baseFragment.onPageChanged(what,arg1);
                }
            }
        }
    }

}
