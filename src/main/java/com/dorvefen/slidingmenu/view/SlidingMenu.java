/*
 * Layout that slides a content view sideways to uncover a left menu or a right panel lying beneath
 * it. setLeftView, setRightView and setCenterView attach the views and must all run before touches
 * or toggles, since the code dereferences those views. How far a menu is open is the content's
 * scroll x: negative reveals the left view, positive the right one. onInterceptTouchEvent decides
 * when a horizontal drag belongs to the layout, and onTouchEvent follows the finger and settles
 * with a Scroller animation. computeScroll applies each animation step and notifies the
 * OnShowLeftViewListener.
 */
package com.dorvefen.slidingmenu.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.evnoza.uitl.AppConstants;

public class SlidingMenu extends RelativeLayout {

	private int touchSlop;
	private int screenHeight;
	private float lastY;
	private Context context;
	/**
	 * Set on each ACTION_DOWN and cleared once computeScroll reports the return to centre.
	 */
	private boolean pendingResetEvent;
	private OnShowLeftViewListener showLeftListener;
	private View rightView;
	private View contentView;
	private boolean dragging;
	private VelocityTracker velocityTracker;
	private View leftView;
	private float lastTouchX;
	private int screenWidth;
	/**
	 * Last x applied by computeScroll. Drag moves in onTouchEvent do not update it, and
	 * onInterceptTouchEvent reads it to tell whether the content is closed.
	 */
	private int currentScrollX;
	private boolean rightEnabled;
	/**
	 * The chained assignment also sets dragging to true at construction.
	 */
	private boolean leftEnabled = dragging = true;
	/**
	 * Side last reported to the listener (0 centre, 1 left, 2 right); it keeps computeScroll from
	 * reporting the same side twice in a row.
	 */
	private int lastMenuState;
	/**
	 * When true, the first move from the closed position does not pick a menu by direction; the
	 * current enabled flags decide instead.
	 */
	private boolean multipleCrosswise;
	/**
	 * Set on each ACTION_DOWN and cleared once computeScroll reports a left or right arrival.
	 */
	private boolean pendingLeftEvent;
	private Scroller scroller;
	private boolean rightMenuShown;
	private boolean leftMenuShown;
	/**
	 * Enabled flags saved when a toggle opens a menu and restored when that menu is closed.
	 */
	private boolean savedLeftEnabled = true;
	/**
	 * True until the first move of a gesture has set menu visibility; reset on down and on up.
	 */
	private boolean gestureStarted = true;
	private boolean savedRightEnabled;
	/**
	 * Screen-sized layout kept behind the content and scrolled 20 px less than it.
	 */
	private RelativeLayout centerLayout;

	public SlidingMenu(Context context) {
		super(context);
		initView(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		this.centerLayout = new RelativeLayout(context);
		this.scroller = new Scroller(getContext());
		this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// Requires the context to be an Activity, since the display size comes from its window.
		WindowManager localWindowManager = ((Activity) context).getWindow().getWindowManager();
		Display localDisplay = localWindowManager.getDefaultDisplay();
		this.screenWidth = localDisplay.getWidth();
		this.screenHeight = localDisplay.getHeight();
		// centerLayout is sized and centred here, but only added to the hierarchy by
		// setCenterView.
		LayoutParams localLayoutParams = new LayoutParams(this.screenWidth, this.screenHeight);
		localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.centerLayout.setLayoutParams(localLayoutParams);

	}

	private int getDetailViewWidth() {
		// Zero when no view is set; otherwise the laid-out width, which is also 0 before the first
		// layout.
		return this.rightView == null ? 0 : rightView.getWidth();
	}

	private int getMenuViewWidth() {
		return this.leftView == null ? 0 : leftView.getWidth();
	}

	public boolean isLeftMenuShown() {
		int menuWidth = leftView.getWidth();
		int scrollX = contentView.getScrollX();
		// The non-zero test stops a zero-width or unmeasured menu from counting as shown.
		return (scrollX != 0) && (scrollX == -menuWidth);
	}

	public boolean isRightMenuShown() {
		int detailWidth = rightView.getWidth();
		int scrollX = contentView.getScrollX();
		return (scrollX != 0) && (scrollX == detailWidth);
	}

	/**
	 * Acts only at the two rest positions; while an animation is between them the call does
	 * nothing. Opening saves the enabled flags and allows only left dragging, and closing restores
	 * them if this toggle opened the menu.
	 */
	public void toggleLeftMenu() {
		int menuWidth = leftView.getWidth();
		int scrollX = contentView.getScrollX();
		if (scrollX == 0) {
			leftView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.INVISIBLE);
			smoothScrollTo(-menuWidth);
			savedLeftEnabled = leftEnabled;
			savedRightEnabled = rightEnabled;
			leftMenuShown = true;
			setMenuEnabled(true, false);
		} else if (scrollX == -menuWidth) {
			// smoothScrollTo takes a distance, so moving by +menuWidth from -menuWidth lands at 0.
			smoothScrollTo(menuWidth);
			if (leftMenuShown) {
				leftMenuShown = false;
				setMenuEnabled(savedLeftEnabled, savedRightEnabled);
			}
		}
	}

	// 菜单是否可以
	public void setMenuEnabled(boolean leftEnabled, boolean rightEnabled) {
		this.leftEnabled = leftEnabled;
		this.rightEnabled = rightEnabled;
	}

	/**
	 * Mirror of toggleLeftMenu for the right view, using a positive scroll.
	 */
	public void toggleRightMenu() {
		int detailWidth = rightView.getWidth();
		int scrollX = contentView.getScrollX();
		if (scrollX == 0) {
			leftView.setVisibility(View.INVISIBLE);
			rightView.setVisibility(View.VISIBLE);
			smoothScrollTo(detailWidth);
			savedLeftEnabled = leftEnabled;
			savedRightEnabled = rightEnabled;
			rightMenuShown = true;
			setMenuEnabled(false, true);
		} else if (scrollX == detailWidth) {
			smoothScrollTo(-detailWidth);
			if (rightMenuShown) {
				rightMenuShown = false;
				setMenuEnabled(savedLeftEnabled, savedRightEnabled);
			}
		}
	}

	/**
	 * destX is handed to Scroller.startScroll as its dx, so it is an offset from the current
	 * scroll, not a target. The 500 ms animation then advances in computeScroll, which invalidate
	 * triggers.
	 */
	void smoothScrollTo(int destX) {
		int scrollX = contentView.getScrollX();
		this.scroller.startScroll(scrollX, contentView.getScrollY(), destX, contentView.getScrollY(), 500);
		invalidate();
	}

	/**
	 * Runs during drawing. Each step moves the content to the Scroller's current position, keeps
	 * centerLayout 20 px toward the centre, and invalidates again to draw the next frame.
	 */
	public void computeScroll() {
		// 如果动画结束了
		if (scroller.isFinished() || !scroller.computeScrollOffset())
			return;

		int oldX = this.contentView.getScrollX();
		int oldY = this.contentView.getScrollY();
		int x = this.scroller.getCurrX();
		int y = this.scroller.getCurrY();
		currentScrollX = x;
		if (oldX != x || oldY != y) {
			if (this.contentView != null) {
				this.contentView.scrollTo(x, y);
				// Example: x = -300 puts centerLayout at -280, and x = 300 puts it at 280.
				if (x < 0) {
					this.centerLayout.scrollTo(x + 20, y);
				} else {
					this.centerLayout.scrollTo(x - 20, y);
				}
			}
		}
		invalidate();

		// Arrival events fire only while a gesture's pending flag is set and the side differs from
		// lastMenuState. The left and right positions are compared with AppConstants values, not
		// with the view widths.
		if (this.pendingResetEvent && x == 0 && this.lastMenuState != 0) {
			this.pendingResetEvent = false;
			this.lastMenuState = 0;
			this.showLeftListener.onShowCenter();
		}
		if (this.pendingLeftEvent && x == -AppConstants.counterOne
				&& this.lastMenuState != 1) {
			this.lastMenuState = 1;
			this.pendingLeftEvent = false;
			this.showLeftListener.onShowLeft();
		}
		if (this.pendingLeftEvent && x == AppConstants.counterTwo
				&& this.lastMenuState != 2) {
			this.lastMenuState = 2;
			this.pendingLeftEvent = false;
			this.showLeftListener.onShowRight();
		}
	}

	/**
	 * Returns dragging, so the layout takes the gesture from its children once a horizontal move
	 * passes the touch slop and exceeds the vertical move. It also requires that a menu is already
	 * open on the enabled side or that the finger moves toward opening it.
	 */
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int what = event.getAction();
		float x = event.getX();
		float y = event.getY();
		switch (what) {
		case MotionEvent.ACTION_DOWN:
			// 左边菜单开关
			pendingLeftEvent = true;
			// 重置移动位置
			pendingResetEvent = true;
			lastTouchX = x;
			lastY = y;
			dragging = false;
			gestureStarted = true;
			break;
		case MotionEvent.ACTION_UP:
			gestureStarted = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// 滑动
			float dx = x - lastTouchX;
			// currentScrollX 滑动的距离
			// multipleCrosswise 是否多向滑动
			if (currentScrollX == 0 && !multipleCrosswise) {
				// From the closed position the first move picks the side. A rightward move enables
				// only the left menu, a leftward move only the right one, and the matching view is
				// made visible.
				if (dx > 0 && gestureStarted == true) { // 右滑
					gestureStarted = false;
					this.leftEnabled = true;
					this.rightEnabled = false;
					if (this.leftEnabled) {
						this.leftView.setVisibility(View.VISIBLE);
						this.rightView.setVisibility(View.INVISIBLE);
					}
					if (this.rightEnabled) {
						this.leftView.setVisibility(View.INVISIBLE);
						this.rightView.setVisibility(View.VISIBLE);
					}
				} else if (dx < 0 && gestureStarted == true) { // 左滑
					gestureStarted = false;
					this.leftEnabled = false;
					this.rightEnabled = true;
					if (this.leftEnabled) {
						this.leftView.setVisibility(View.VISIBLE);
						this.rightView.setVisibility(View.INVISIBLE);
					}
					if (this.rightEnabled) {
						this.leftView.setVisibility(View.INVISIBLE);
						this.rightView.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// When a menu is open or multipleCrosswise is set, the first move only shows the
				// view of whichever side is currently enabled.
				if (gestureStarted) {
					gestureStarted = false;
					if (this.leftEnabled) {
						this.leftView.setVisibility(View.VISIBLE);
						this.rightView.setVisibility(View.INVISIBLE);
					}
					if (this.rightEnabled) {
						this.leftView.setVisibility(View.INVISIBLE);
						this.rightView.setVisibility(View.VISIBLE);
					}
				}
			}
			float xDiff = Math.abs(dx);
			float yDiff = Math.abs(y - lastY);
			// Example with a slop of 8: dx 12 and vertical 5 start a drag, while dx 12 and
			// vertical 15 do not. lastTouchX is reset so onTouchEvent measures from this point.
			if (xDiff > touchSlop && xDiff > yDiff) {
				if (this.leftEnabled) {
					if (contentView.getScrollX() < 0.0f) {
						dragging = true;
						lastTouchX = x;
					} else if (dx > 0.0f) {
						dragging = true;
						lastTouchX = x;
					}
				} else if (this.rightEnabled) {
					if (contentView.getScrollX() > 0.0f) {
						dragging = true;
						lastTouchX = x;
					} else if (dx < 0.0f) {
						dragging = true;
						lastTouchX = x;
					}
				}

			}
			break;
		default:
			break;
		}
		return dragging;
	}

	public boolean onTouchEvent(MotionEvent event) {
		// One tracker is obtained lazily and kept across gestures; every event is added to it.
		if (this.velocityTracker == null)
			this.velocityTracker = VelocityTracker.obtain();
		this.velocityTracker.addMovement(event);
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 中止未完成的滚动动画
			if (!scroller.isFinished())
				scroller.abortAnimation();
			lastTouchX = x;
			lastY = y;
			// 如果已经显示了左边菜单，并且按下位置在菜单宽度以内
			if (contentView.getScrollX() == -getMenuViewWidth()
					&& lastTouchX < getMenuViewWidth()) {
				// Returning false for the down event declines the gesture, so its later events do
				// not reach this view.
				return false;
			}
			// 如果已经显示了右边菜单，并且按下位置大于左边菜单的宽度
			else if (contentView.getScrollX() == getDetailViewWidth()
					&& lastTouchX > getMenuViewWidth()) {
				return false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			gestureStarted = true;
			if (dragging) {
				VelocityTracker velocityTracker = this.velocityTracker;
				// 获取X轴速率 单位 像素 / 100毫秒
				velocityTracker.computeCurrentVelocity(100);
				float xVelocity = velocityTracker.getXVelocity();
				int dx = 0;
				int scrollX = contentView.getScrollX();
				// Both blocks compute dx as the distance to 0 or to a fully open side. Example:
				// with a 300 px left menu at scrollX -200 and a slow release, -200 < -150, so dx =
				// -300 + 200 = -100 and the content ends at -300.
				if (scrollX <= 0 && this.leftEnabled) {
					// 向右快速滑，展开左边菜单
					if (xVelocity > 20) {
						dx = -getMenuViewWidth() - scrollX;
					}
					// 向左快速滑，关闭菜单
					else if (xVelocity < -20) {
						dx = -scrollX;
						if (leftMenuShown) {
							leftMenuShown = false;
							setMenuEnabled(savedLeftEnabled, savedRightEnabled);
						}
					}
					// 已经超出了左边菜单一半，展开左边
					else if (scrollX < -getMenuViewWidth() / 2) {
						dx = -getMenuViewWidth() - scrollX;
					}
					// 没有完全显示左边菜单
					else if (scrollX >= -getMenuViewWidth() / 2) {
						dx = -scrollX;
						if (leftMenuShown) {
							leftMenuShown = false;
							setMenuEnabled(savedLeftEnabled, savedRightEnabled);
						}
					}
				}
				// 右边菜单
				if (scrollX >= 0 && this.rightEnabled) {
					// 向左快速滑，展开右边菜单
					if (xVelocity < -20) {
						dx = getDetailViewWidth() - scrollX;
					}
					// 向右快速滑，关闭菜单
					else if (xVelocity > 20) {
						dx = -scrollX;
						if (rightMenuShown) {
							rightMenuShown = false;
							setMenuEnabled(savedLeftEnabled, savedRightEnabled);
						}
					}
					// 已经超出了右边菜单一半，展开右边
					else if (scrollX > getDetailViewWidth() / 2) {
						dx = getDetailViewWidth() - scrollX;
					}
					// 没有完全显示右边菜单
					else if (scrollX <= getDetailViewWidth() / 2) {
						dx = -scrollX;
						if (rightMenuShown) {
							rightMenuShown = false;
							setMenuEnabled(savedLeftEnabled, savedRightEnabled);
						}
					}
				}
				// When scrollX is 0 and both enabled flags are set, the right-side block runs last
				// and its dx is the one used. dx stays 0 if neither block applied.
				smoothScrollTo(dx);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 已经按住了
			if (dragging) {
				// pos is the finger's movement reversed. Moving the finger right gives a negative
				// pos and a more negative scroll, which uncovers the left view.
				float pos = this.lastTouchX - x;
				this.lastTouchX = x;
				float oldX = this.contentView.getScrollX();
				float newX = oldX + pos;
				// The enabled side fixes the sign of the scroll, so the content cannot be dragged
				// past closed toward the disabled side.
				if (this.leftEnabled && newX > 0) {
					newX = 0;
				} else if (this.rightEnabled && newX < 0) {
					newX = 0;
				}
				// 向左边滑
				if (pos < 0 && oldX < 0) {
					// Width limits apply only when the content was already open on that side
					// before this move. A move that starts exactly at 0 is bounded only by the
					// sign clamp above.
					float oldLeftMenu = -getMenuViewWidth();
					if (newX > 0) {
						newX = 0;
					} else if (newX < oldLeftMenu) {
						newX = oldLeftMenu;
					}
				}
				// 向右边滑
				else if (pos > 0 && oldX > 0) {
					float oldRightMenu = getDetailViewWidth();
					if (newX < 0) {
						newX = 0;
					} else if (newX > oldRightMenu) {
						newX = oldRightMenu;
					}
				}
				if (this.contentView != null) {
					this.contentView.scrollTo((int) newX,
							this.contentView.getScrollY());
					if (newX < 0) {
						this.centerLayout.scrollTo((int) newX + 20,
								this.contentView.getScrollY());
					} else {
						this.centerLayout.scrollTo((int) newX - 20,
								this.contentView.getScrollY());
					}
				}
			}
			break;
		}
		// Consumes every event except the two declined down cases.
		return true;
	}

	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		// Posts an invalidate so the change is redrawn even when called off the UI thread.
		postInvalidate();
	}

	public void setCenterView(View view) {
		LayoutParams contentParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LayoutParams centerParams = new LayoutParams(screenWidth, screenHeight);
		centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		View centerView = new View(context);
		// centerLayout is added before the content, and bringToFront keeps the content drawn above
		// both menus whatever order the views were added in.
		addView(this.centerLayout, centerParams);
		addView(view, contentParams);
		this.contentView = view;
		this.contentView.bringToFront();
	}

	public void setLeftView(View view) {
		LayoutParams leftMenuParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		addView(view, leftMenuParams);
		leftView = view;
	}

	public void setMultipleCrosswiseSlide(boolean flag) {
		this.multipleCrosswise = flag;
	}

	public void 
	setOnShowLeftViewListener(OnShowLeftViewListener showLeftViewListener) {
		this.showLeftListener = showLeftViewListener;
	}

	public void setRightView(View view) {
		LayoutParams rightMenuParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Aligned to the parent's right edge; the left view keeps the default top-left position.
		rightMenuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(view, rightMenuParams);
		rightView = view;
	}
}
