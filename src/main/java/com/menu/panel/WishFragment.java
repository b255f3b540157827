/*
 * Hosts the wish section as a panel with a WishHomeFragment root page in wish_frames, also stored
 * at index 0 of the activity's currentFragment.fragments list. Resume pops one child page and
 * removes its list entry, or acts on the sliding menus when none is stacked. Pause differs from a
 * single top-page notice: it pops every page above the root, trims the list to the root alone,
 * then pauses the root. Page changes go to every listed page that is non-null and added.
 */
package com.menu.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnoza.app.agreement.R;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;
import com.dorvefen.slidingmenu.ranking.WishHomeFragment;

/**
 * 愿望面板。
 * 
 */
public class WishFragment extends BaseFragment {

	/**
	 * Becomes true only in onCreate on a fresh start; pause and page-change handlers do nothing
	 * until then.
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
		// The top page is at index backStackEntryCount, with the root page fixed at index 0. A
		// count of 1 leaves only the root, which then gets onStopState.
		if (backStackEntryCount > 0) {
			
			// 弹出一个页面
			getChildFragmentManager().popBackStack();

			// 移除最后一个页面
			((SlidingActivity) getActivity()).currentFragment.fragments
					.remove(backStackEntryCount);

			// 触发最后一个页面的事件
			if (backStackEntryCount == 1) {
				// The root is the only page left at this point, so it gets onStopState if still
				// attached.
				final BaseFragment page = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments
						.get(0);
				if (page.isAdded()) {
					page.onStopState();
				}
			}
		} else {
			// Only left or only right shown each select one action, while both shown selects none.
			if (!((SlidingActivity) getActivity()).isLeftViewShown()
					&& !((SlidingActivity) getActivity()).isRightViewShown()) {
				// 弹出菜单
				((SlidingActivity) getActivity()).onLeftViewShown();
			} else if (((SlidingActivity) getActivity()).isLeftViewShown()
					&& !((SlidingActivity) getActivity()).isRightViewShown()) {
				// 关闭应用程序
				((SlidingActivity) getActivity()).finish();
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
		// 弹出除首个页面外的所有页面。
		final int backStackEntryCount = ((SlidingActivity) getActivity()).currentFragment.fragments
				.size();
		// The loop runs size times with index counting down from the size; each pass where index
		// stays above 0 pops one back stack entry and removes that slot, so a size of 3 removes
		// index 2, then index 1, and skips the root.
		int index = backStackEntryCount;
		for (int i = 0; i < backStackEntryCount; ++i) {
			if (--index > 0) {

				// 弹出一个页面
				getChildFragmentManager().popBackStack();

				// 移除最后一个页面
				((SlidingActivity) getActivity()).currentFragment.fragments
						.remove(index);
			}
		}

		// 触发首个页面的事件
		final BaseFragment page = (BaseFragment) ((SlidingActivity) getActivity()).currentFragment.fragments
				.get(0);
		// Whatever was stacked, the root at index 0 is the page that receives the pause event.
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
		return inflater.inflate(R.layout.wish, container, false);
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
		final int backStackEntryCount = ((SlidingActivity) getActivity()).currentFragment.fragments
				.size();
		// The bound is read again on each pass from the live list.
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
		// When restored from a saved state, no root is added and the list is left as is, and
		// initialized stays false.
		if (savedInstanceState == null) {
			// 默认页面
			WishHomeFragment page = new WishHomeFragment();

			// 将页面放入容器。
			getChildFragmentManager().beginTransaction().add(R.id.wish_frames, page).commit();

			// 将页面保存到栈中
			((SlidingActivity) getActivity()).currentFragment.fragments
					.add(page);

			// 设置初始化标志
			initialized = true;
		}
	}
}
