/*
 * Loads a wish and its comments for WishDetailFragment in two stages. doInBackground runs loadData
 * off the main thread to open the local wish and comment stores, read both by wishId and set up
 * SmileyManager. onPostExecute then runs applyWishData on the main thread, which fills the
 * fragment's views from the local copy and queues server requests for the wish, its comments, the
 * view record and date info. All results go into the fragment's fields, so applyWishData must
 * follow loadData. It ends by sizing the smiley pager, setting unusedFlag before the indicator
 * listener and adapter that read it.
 */
package com.evnoza.profile;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnoza.app.agreement.R;
import com.evnoza.app.SmileyManager;
import com.evnoza.storage.WishCommentDao;
import com.evnoza.storage.WishDao;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftOrderData;
import com.evnoza.uitl.AppConstants;

class WishLoadTask extends AsyncTask {

	final WishDetailFragment activity;

	WishLoadTask(WishDetailFragment activity) {
		this.activity = activity;
	}

	/**
	 * Runs on the background thread; the stores it creates stay on the fragment, and it returns 1
	 * whatever the queries find, including null.
	 */
	protected Integer loadData(Object... params) {
		this.activity.wishInfoBinder = new WishDao(activity.getActivity());
		this.activity.detailHelper = new WishCommentDao(this.activity.activity);
		this.activity.wishDetail = this.activity.wishInfoBinder
				.queryWish(this.activity.wishId,
						activity.getActivity());// 从数据库中读取 wishDetail信息
		this.activity.comments = this.activity.detailHelper
				.queryComments(this.activity.wishId,
						this.activity.activity);
		SmileyManager.init(this.activity.activity);
		return 1;
	}

	protected void applyWishData(Integer result) {
		super.onPostExecute(result);
		// With no local copy the views are left as they are, and only the server request below is
		// sent.
		if (this.activity.wishDetail != null) {
			this.activity.titleView
					.setMaxEms(8);
			this.activity.titleView.setText(this.activity.wishDetail
					.getTitle());// 标题
			this.activity.wishSubtitle = this.activity.wishDetail
					.getReason(); // 副标题
			this.activity.contentView.setText(this.activity.wishDetail
					.getContent()); // 内容
			this.activity.likeStatus = this.activity.wishDetail
					.getApplaudStatus(); // 点赞状况：1为已赞，-1为未赞
			// 1 shows wish_like_img and -1 shows wish_like_img1; any other value leaves the
			// background unchanged.
			if (this.activity.likeStatus == 1) {
				this.activity.praiseImage
						.setBackgroundResource(R.drawable.wish_like_img);
			}
	        if(this.activity.likeStatus == -1){
	        	//显示点赞图片
				this.activity.praiseImage.setBackgroundResource(R.drawable.wish_like_img1);
			}
			// When uid equals helpTypeCode, wish_like_img is shown whatever the like status.
			if (this.activity.uid.equals(AppConstants.helpTypeCode)) {// 说明是帮助者
				this.activity.praiseImage
						.setBackgroundResource(R.drawable.wish_like_img);
			}
			this.activity.likeView.setText(this.activity.wishDetail
					.getApplaud()); // 点赞数
			this.activity.attentionCount
					.setText(this.activity.wishDetail
							.getView()); // 热度数
			// 设置按钮背景
			if (this.activity.wishDetail.getType() == 1) {
				this.activity.typeButton
						.setBackgroundResource(R.drawable.wish_type2_detail);
			} else if (this.activity.wishDetail.getType() == 2) {
				this.activity.typeButton
						.setBackgroundResource(R.drawable.wish_type3_detail);
			}
			else {
				this.activity.typeButton
						.setBackgroundResource(R.drawable.wish_type1_detail);
			}
			// A missing or non-numeric amount throws during parsing and is swallowed, so the
			// progress line keeps whatever visibility it had.
			try {
				int money = Integer.parseInt(this.activity.wishDetail
						.getWishMoney());
				int moneyContent = Integer.parseInt(this.activity.wishDetail
						.getReceivedMoney());
				// A target of 0 hides the progress line, which also keeps the divisions below from
				// using it.
				if (money == 0) {
					// 如果是0 隐藏
					this.activity.seekLine
							.setVisibility(View.GONE);
				} else {// 校准seekbar progress位置
							// 总金额
					this.activity.seekLine
							.setVisibility(View.VISIBLE);
					this.activity.totalAmount = money;

					// e.g. a target of 120 with 30 received leaves 90 remaining.
					this.activity.remainingAmount = money - moneyContent;
					this.activity.progressSeek.setMax(money);

					this.activity.progressSeek
							.setProgress(moneyContent);
					// Disabled so the user cannot drag the bar; it only shows the amount.
					this.activity.progressSeek
							.setEnabled(false);
					// Truncated percentage: 30 of 120 gives 25%, 1 of 3 gives 33%.
					this.activity.seekProgressText
							.setText((int) ((moneyContent * 1.0) / (money * 1.0) * 100)
									+ "%");
					this.activity.moneyView
							.setText(moneyContent + "");// 已兑换金额
					this.activity.moneySumView.setText(money
							+ "");// 总金币

					// Places the percentage label at the bar's fill point minus 15 px: with a 400
					// px bar and 30 of 120 the left margin is 85. Before layout getWidth() is 0,
					// temp is -15, and the label keeps its default position.
					double moneyDouble = this.activity.progressSeek
							.getWidth()
							* ((moneyContent * 1.0) / (money * 1.0));
					double temp = moneyDouble - 15;
					if ((int) temp > 0) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(
								(int) ((moneyContent * 1.0) / (money * 1.0) * this.activity.progressSeek
										.getWidth() - 15), 5, 5, 2);
						this.activity.seekProgressText
								.setLayoutParams(params);
					}
				}
			} catch (Exception e) {// 防止服务器返回为空，进行异常捕获
			}
			if (!TextUtils.isEmpty(this.activity.wishDetail
					.getPhoto())) {
				this.activity.imageLoader.displayImage(
						"http://www.app-server.example/"
								+ this.activity.wishDetail
										.getPhoto(),
						this.activity.wishImage,
						this.activity.imageOptions);
			}
			// Sent in both branches: the wish is refreshed from the server with wishId and
			// helpTypeCode, result code 14 to detailHandler, whether or not a local copy was
			// found.
			GiftOrderData giftOrderData = new GiftOrderData();
			giftOrderData.setUserId(this.activity.wishId);
			giftOrderData.setUserNick(AppConstants.helpTypeCode);
			RequestTask request = new RequestTask(
					this.activity.activity,
					this.activity.detailHandler, giftOrderData,
					"http://www.app-server.example/app.php/Wish/get_user_wish",
					14);
			RequestMonitor.getInstance().submit(request, 1);// 获取wishDetail请求入队
																		// 根据wishId
																		// UID

		} else {
			GiftOrderData giftOrderData = new GiftOrderData();
			giftOrderData.setUserId(this.activity.wishId);
			giftOrderData.setUserNick(AppConstants.helpTypeCode);
			RequestTask request = new RequestTask(
					this.activity.activity,
					this.activity.detailHandler, giftOrderData,
					"http://www.app-server.example/app.php/Wish/get_user_wish",
					14);
			RequestMonitor.getInstance().submit(request, 1);// 获取wishDetail请求入队
																		// 根据wishId
																		// UID
		}
		// Local comments are shown at once; in both branches the comment list is also fetched
		// again, code 26 to praiseHandler.
		if (this.activity.comments != null) {
			this.activity.commentCount.setText(this.activity.comments
					.size()
					+ "");
			this.activity.commentAdapter
					.setComments(this.activity.comments);
			this.activity.commentAdapter.notifyDataSetChanged();
			RequestTask mRequest = new RequestTask(
					this.activity.activity,
					this.activity.praiseHandler,
					this.activity.wishId,
					"http://www.app-server.example/app.php/Wish/reply_wish_list",
					26);
			RequestMonitor.getInstance().submit(mRequest,
					1);// 从服务器获取评论列表
		} else {
			RequestTask mRequest = new RequestTask(
					this.activity.activity,
					this.activity.praiseHandler,
					this.activity.wishId,
					"http://www.app-server.example/app.php/Wish/reply_wish_list",
					26);
			RequestMonitor.getInstance().submit(mRequest,
					1);// 从服务器获取评论列表

		}
		// The view record, code 35 to commentSendHandler, is sent only for a non-null uid other
		// than helpTypeCode.
		if ((this.activity.uid != null)
				&& !(this.activity.uid
						.equals(AppConstants.helpTypeCode))) {// 不是访客
			GiftOrderData giftOrderData = new GiftOrderData();
			giftOrderData.setUserId(this.activity.wishId);
			giftOrderData.setUserNick(this.activity.uid);
			RequestTask userRequest = new RequestTask(
					this.activity.activity,
					this.activity.commentSendHandler,
					giftOrderData,
					"http://www.app-server.example/app.php/Wish/viewed",
					35);
			RequestMonitor.getInstance().submit(userRequest,
					1);
		}

		// 加入约会请求查询
		RequestTask mRequest = new RequestTask(
				this.activity.activity,
				this.activity.yuehuiHandler,
				this.activity.uid,
				"http://www.app-server.example:9090/plugins/islines/islines",
				68);
		// The date query, code 68 to yuehuiHandler, is queued on every load with whatever uid
		// holds.
		RequestMonitor.getInstance().submit(mRequest,
				1);// 从服务器更新约会信息

		// Page count is the smiley count divided by screenUnit*3-1, the per-page size the adapter
		// uses, rounded up: with screenUnit 7 each page holds 20, so 100 smileys need 5 pages and
		// 101 need 6.
		if ((SmileyManager.smileyTexts.length % (this.activity.screenUnit * 3 - 1)) != 0) { // 动态设置指示器的个数 第一次进行动态加载
			this.activity.unusedFlag = SmileyManager.smileyTexts.length
					/ (this.activity.screenUnit * 3 - 1) + 1;
		} else {
			this.activity.unusedFlag = SmileyManager.smileyTexts.length
					/ (this.activity.screenUnit * 3 - 1);
		}
		// 动态创建指示器
		this.activity.ratingImages = new ImageView[this.activity.unusedFlag];
		for (int i = 0; i < this.activity.unusedFlag; i++) {
			// shareImage is used as a scratch reference; after the loop it holds the last
			// indicator.
			this.activity.shareImage = new ImageView(this.activity.activity);
			this.activity.shareImage
					.setLayoutParams(new LinearLayout.LayoutParams(15, 15));
			this.activity.shareImage.setPadding(20, 0, 20, 0);
			this.activity.ratingImages[i] = this.activity.shareImage;
			// The first dot starts focused to match the pager's initial page 0.
			if (i == 0) {
				this.activity.ratingImages[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				this.activity.ratingImages[i]
						.setBackgroundResource(R.drawable.page_indicator);
			}
			this.activity.pagerContainer
					.addView(this.activity.ratingImages[i]);
		}
		// Keeps up to three pages on each side of the current one alive.
		this.activity.guidePager.setOffscreenPageLimit(3);
		// The listener and adapter are set only after unusedFlag and ratingImages exist, since
		// both read them.
		this.activity.guidePager.setOnPageChangeListener(new IndicatorPageListener(this.activity));
		this.activity.guidePager.setAdapter(new WishDetailExpressionPagerAdapter(this.activity));
	}

	@Override
	protected Object doInBackground(Object... params) {
		return this.loadData((Object[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast holds because loadData always returns an Integer.
		this.applyWishData((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
