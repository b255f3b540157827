/*
 * Hosts a MessageBoardFragment as the root child of the message layout. It passes the container id
 * as viewId and tags the child with AppConstants.typeCode12. The root is appended to the page list
 * on the SlidingActivity's currentFragment, which the callbacks index. onResumeState pops a pushed
 * page or else acts on the side menus. onPauseState pauses the page at the index given by the back
 * stack count, and onPageChanged forwards to all tracked pages.
 */
package com.menu.panel;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnoza.app.agreement.R;
import com.evnoza.profile.MessageBoardFragment;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

/**
 * 留言页面（Fragment 容器）
 *
 * @see BaseFragment
 * @see SlidingActivity
 */
public class MessagePage extends BaseFragment {
    /**
     * True only after a fresh onCreate added the root. The pause and page change handlers do
     * nothing while it is false.
     */
    private boolean pageAdded = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message, container, false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh create builds the child. A restored child manager recreates the child on
        // its own.
        if(savedInstanceState == null) {
            Bundle arg = new Bundle();
            // viewId carries the container id into the child's arguments, matching the container
            // used in the add below.
            arg.putInt("viewId",R.id.message_frames);
          MessageBoardFragment page = new MessageBoardFragment();
            FragmentTransaction f = getChildFragmentManager().beginTransaction();
            page.setArguments(arg);
            // The tag lets the child be found again with findFragmentByTag. There is no
            // addToBackStack, so the root adds nothing to the back stack count.
            f.add(R.id.message_frames, page, AppConstants.typeCode12).commit();
            ((SlidingActivity) getActivity()).currentFragment.fragments.add(page);
            pageAdded = true;
        }
    }

    @Override
    public void onResumeState() {
      // 有子页面时出栈，否则根据侧滑菜单状态切换或结束
      int count =  getChildFragmentManager().getBackStackEntryCount();
        // count counts pushed pages only. For example, 2 means two pages sit above the root.
        if(count>0) {

            getChildFragmentManager().popBackStack();
            ((SlidingActivity) getActivity()).currentFragment.fragments.remove(count);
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
            // The count doubles as the list index. For example, 0 picks the root and 1 picks the
            // first pushed page.
            int count =  getChildFragmentManager().getBackStackEntryCount();
            BaseFragment page = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(count);
            if(page.isAdded()) {
                page.onPauseState();
            }

        }


    }
    @Override
    public void onPageChanged(int what, int arg1) {
        if(pageAdded){
            // Null entries and pages that are not added are skipped. The size is read again on
            // each pass.
            for(int i = 0; i<((SlidingActivity) getActivity()).currentFragment.fragments.size();i++){
                BaseFragment baseFragment = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments.get(i);
                if(baseFragment != null && baseFragment.isAdded()){
                    baseFragment.onPageChanged(what,arg1);
                }
            }
        }
    }

}
