/*
 * Hosts a MessageCenterFragment as the root child of the message_list_view layout. The root and
 * any pages pushed later are tracked in the page list on the SlidingActivity's currentFragment.
 * onResumeState pops one pushed page and drops the last list entry, notifying the root through
 * onStopState when it becomes visible again. With nothing to pop, it acts on the side menus
 * instead. onPauseState and onPageChanged find their targets through the same list: the top page
 * by back stack count, or every page.
 */
package com.menu.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnoza.app.agreement.R;
import com.evnoza.profile.MessageCenterFragment;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

/**
 * 消息列表页面（Fragment 容器）
 *
 * @see BaseFragment
 * @see SlidingActivity
 */
public class MessageListPage extends BaseFragment {
    /**
     * Set only by a fresh onCreate. When it is false, onPauseState and onPageChanged do nothing.
     */
    private boolean pageAdded = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is returned unattached (attachToRoot false), and the framework places it in
        // container.
        return inflater.inflate(R.layout.message_list_view, container, false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is built only when there is no saved state, because on restore the child
        // manager recreates it.
        if(savedInstanceState == null) {
            MessageCenterFragment page = new MessageCenterFragment();
            // Added without a back stack entry, so the root is not counted by
            // getBackStackEntryCount.
            getChildFragmentManager().beginTransaction().add(R.id.message_list_viwe_frames, page).commit();
            ((SlidingActivity) getActivity()).currentFragment.fragments.add(page);
            pageAdded = true;
        }
    }

    @Override
    public void onResumeState() {
      // 有子页面时出栈，否则根据侧滑菜单状态切换或结束
      int count =  getChildFragmentManager().getBackStackEntryCount();
        // Removes the last page list entry, where index 0 holds the root child. Not index count:
        // the pop is queued, so two back steps in one event (CityItemClickListener) see the same count.
        if(count>0) {

            getChildFragmentManager().popBackStack();
            ((SlidingActivity) getActivity()).currentFragment.fragments.remove(((SlidingActivity) getActivity()).currentFragment.fragments.size() - 1);
            // When count is 1, the queued pop takes the last pushed page and the root shows again.
            // Index 0 then gets onStopState if it is still added.
            if(count == 1){
                BaseFragment baseFragment = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(0);
                if(baseFragment.isAdded()){
                    baseFragment.onStopState();
                }
            }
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
            // The back stack count is used as the list index of the top page. For example, count 0
            // selects the root at index 0, and one pushed page selects index 1.
            int count =  getChildFragmentManager().getBackStackEntryCount();
            BaseFragment page = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(count);
            // The top page is paused only if it is still added.
            if(page.isAdded()) {
                page.onPauseState();
            }

        }


    }
    @Override
    public void onPageChanged(int what, int arg1) {
        if(pageAdded){
            // Every non-null, still-added page in the list receives what and arg1, with the size
            // read again on each pass.
            for(int i = 0; i<((SlidingActivity) getActivity()).currentFragment.fragments.size();i++){
                BaseFragment baseFragment = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(i);
                if(baseFragment != null && baseFragment.isAdded()){
                    baseFragment.onPageChanged(what,arg1);
                }
            }
        }
    }

}
