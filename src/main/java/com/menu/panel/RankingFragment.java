/*
 * Hosts the ranking section as a panel whose child fragment manager holds a RankingTabFragment as
 * its root page, with that page also appended to the activity's currentFragment.fragments list so
 * the root sits at index 0 and later pages sit above it. Resume events either pop one child page
 * or, with none stacked, act on the sliding menus. Pause events reach the top page, and
 * page-change events reach every page in the list.
 */
package com.menu.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnoza.app.agreement.R;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;
import com.dorvefen.slidingmenu.ranking.RankingTabFragment;

/**
 * 排行榜面板。
 * 
 */
public class RankingFragment extends BaseFragment {

	/**
	 * Set only when onCreate adds the root page; while false, pause and page-change events return
	 * at once.
	 */
	private boolean initialized = false;

	/**
	 * 恢复状态时触发的事件
	 */
	@Override
	public void onResumeState() {
		// 如果栈里有页面，则弹出一个。
		// 如果没有，则弹出菜单。
		final int backStackEntryCount = getChildFragmentManager().getBackStackEntryCount();
		// The count is read before the pop, and the list is indexed as the root plus one entry per
		// back stack entry, so with 2 entries the page removed is the one at index 2.
		if (backStackEntryCount > 0) {
			
			// 弹出一个页面
			getChildFragmentManager().popBackStack();

			// 移除最后一个页面
			((SlidingActivity) getActivity()).currentFragment.fragments
					.remove(backStackEntryCount);

			// 触发最后一个页面的事件
			if (backStackEntryCount == 1) {
				// A count of 1 leaves only the root page after the pop, so the root gets
				// onStopState if it is still attached.
				final BaseFragment page = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments
						.get(0);
				if (page.isAdded()) {
					page.onStopState();
				}
			}
		} else {
			// With no child page to pop: neither menu shown opens the left menu, only the left
			// shown finishes the activity, only the right shown clears the unread badge, and both
			// shown matches no branch, so nothing happens.
			if (!((SlidingActivity) getActivity()).isLeftViewShown()
					&& !((SlidingActivity) getActivity()).isRightViewShown()) {
				// 弹出菜单
				((SlidingActivity) getActivity()).onLeftViewShown();
			} else if (((SlidingActivity) getActivity()).isLeftViewShown()
					&& !((SlidingActivity) getActivity()).isRightViewShown()) {
				// 关闭应用程序
				getActivity().finish();
			} else if (!((SlidingActivity) getActivity()).isLeftViewShown()
					&& ((SlidingActivity) getActivity()).isRightViewShown()) {
				((SlidingActivity) getActivity()).clearUnreadBadge();
			}
		}
	}

	/**
	 * 暂停时触发的事件。
	 */
	@Override
	public void onPauseState() {
		if (!initialized) {
			return;
		}

		// 触发最后一个页面的事件
		final int backStackEntryCount = getChildFragmentManager().getBackStackEntryCount();
		// The top page is at the index equal to the back stack count, e.g. index 0, the root, when
		// nothing is stacked.
		final BaseFragment page = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments
				.get(backStackEntryCount);
		if (page.isAdded()) {
			page.onPauseState();
		}
	}

	/**
	 * 创建视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ranking, container, false);
	}

	/**
	 * 页面改变事件
	 * 
	 * @param position
	 *            滚动页面的索引值。
	 * @param positionOffset
	 *            当前页面的偏移量。
	 */
	@Override
	public void onPageChanged(final int position, final int positionOffset) {
		if (!initialized) {
			return;
		}

		// 向所有动态Fragment广播事件
		for (int i = 0; i < ((SlidingActivity) getActivity()).currentFragment.fragments
				.size(); ++i) {
			final BaseFragment page = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments
					.get(i);
			if (page != null && page.isAdded()) {
				page.onPageChanged(position, positionOffset);
			}
		}
	}

	/**
	 * 初始化事件
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			// 默认页面
			RankingTabFragment page = new RankingTabFragment();

			// 将页面放入容器。
			getChildFragmentManager().beginTransaction().add(R.id.ranking_frames, page).commit();

			// 将页面保存到栈中
			((SlidingActivity) getActivity()).currentFragment.fragments
					.add(page);

			// 设置初始化标志
			initialized = true;
		}
	}
}
