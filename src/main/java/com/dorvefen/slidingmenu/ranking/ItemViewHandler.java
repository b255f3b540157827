/*
 * Places one waterfall card per message on the UI thread. A message with what 1 carries a
 * WaterfallItemTask whose view goes into the shortest column, is filled from the task's string
 * map, is measured, and is recorded in the owner's per-column bookkeeping. The owner's
 * columnHeights, loadedIndex, firstIndex, columnMaps, tempList and loadedItems are all updated
 * here. nextPage 1 appends the card at the bottom of its column; any other value inserts it at the
 * top.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.dorvefen.dodowaterfall.FlowView;
import com.dorvefen.dodowaterfall.WaterfallItemTask;

import hnz.wheel.widget.CircularImage;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class ItemViewHandler extends Handler{
	final CityWishWaterfallFragment owner;
	ItemViewHandler(CityWishWaterfallFragment wf2) {
		owner = wf2;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			WaterfallItemTask task = (WaterfallItemTask)msg.obj;
			int column = 0;
			// Choosing the shortest column keeps the columns balanced; its height grows only after
			// the card is measured below.
			column = owner.shortestColumn(owner.columnHeights);
			
			if (owner.nextPage == 1) {
				owner.columnViews.get(column).addView(task.getView());
				owner.tempList.add(column);
			}else{
				owner.columnViews.get(column).addView(task.getView(),0);
				owner.tempList.add(0, column);
			}
			owner.weakRef = new WeakReference<View>(task.getView());
			if(owner.weakRef != null){
				LinearLayout tempImageItem = (LinearLayout)owner.weakRef.get();
				if (tempImageItem != null) {
					FlowView item = (FlowView)tempImageItem.findViewById(R.id.waterfall_image);
					TextView ivFriendsVisit = (TextView)tempImageItem.findViewById(R.id.friendsvisit);
					CircularImage ivUserPhoto = (CircularImage)tempImageItem.findViewById(R.id.friend_img);
					TextView ivUserName = (TextView)tempImageItem.findViewById(R.id.name);
					TextView ivOrderTime = (TextView)tempImageItem.findViewById(R.id.time);
					TextView ivCity = (TextView)tempImageItem.findViewById(R.id.city);
					TextView ivTitle = (TextView) tempImageItem.findViewById(R.id.title);
					if( tempImageItem != null && task.getData()!=null){
						ViewGroup.LayoutParams lp = tempImageItem.getLayoutParams();
						lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						lp.width = task.getWidth();
						tempImageItem.setLayoutParams(lp);
						
						ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
						// The image height is scaled to the column width, keeping the source
						// aspect ratio. Example: a 400x600 source in a 200 px column gives
						// 600*200/400 = 300. Multiplying first keeps the integer result exact, and
						// a width of 0 throws ArithmeticException.
						int oriWidth = Integer.parseInt(task.getData().get("img_width"));
						int oriHeight = Integer.parseInt(task.getData().get("img_height"));
						layoutParams.height=oriHeight*owner.columnWidth/oriWidth;
						item.setItemHight(layoutParams.height);
						item.setImageBitmap(null);
						item.setLayoutParams(layoutParams);
						item.set_url("http://www.appserver.example/"+task.getData().get("thumb_photo"));
						item.setisRecycle(false);
						
						//解析头像路径
						ivUserPhoto.setUri("http://www.appserver.example/"+ task.getData().get("head_ico"));
						ivUserPhoto.setImageBitmap(null);
						// The avatar is tagged with the user id as an Integer, and its click
						// listener is given the owner fragment.
						ivUserPhoto.setTag(Integer.parseInt(task.getData().get("user_id")));
						View.OnClickListener clickListener = new FragmentSwitchClickListener(owner);
						ivUserPhoto.setOnClickListener(clickListener);
						//解析用户名
						String userName = "";
						// Falls back to the user id when the name is null or empty.
						if (task.getData().get("name") != null && !task.getData().get("name").equals("")) {
							userName = task.getData().get("name");
						} else {
							userName = task.getData().get("user_id")
									;
						}
						//显示访问人数
						ivFriendsVisit.setText(task.getData().get("view"));
						ivUserName.setText(userName);
						
						ivTitle.setText(task.getData().get("title"));
						//解析城市
						String city = task.getData().get("city");
						// The literal "(null)" is treated like a missing city and shown as the
						// unknown-city string.
						if (city == null || city.equals("") || city.equals("(null)")) {
							ivCity.setText(R.string.unknown_city);
						} else {
							ivCity.setText(city);
						}
						
						//修改时间的显示
						String createTime=task.getData().get("create_time");
						ivOrderTime.setText(owner.formatDate(createTime));
						//计算每一个item的高度
						tempImageItem.measure(View.MeasureSpec.makeMeasureSpec(task.getWidth(),View.MeasureSpec.EXACTLY),  
								View.MeasureSpec.UNSPECIFIED) ;
						// The card is measured at its exact width with unspecified height, so its
						// height is known before layout and can be added to the column total at
						// once.
						int itemHeight = tempImageItem.getMeasuredHeight();
						
						//将加载的item的高度添加到总高度中
						owner.columnHeights[column] += itemHeight;
						
						//设置第i列已加载item的个数加1
						owner.loadedIndex[column] += 1;
						
						//将该列的首item的索引值设置为当前索引
						owner.firstIndex[column] = owner.loadedIndex[column];
						
						HashMap<Integer, Integer> columnMap = owner.columnMaps[column];
						
						// Keyed by the task index converted to a string.
						owner.loadedItems.put(task.getIndex()+"", tempImageItem); //哪些卡片被加载了，保存在HashMap里面
						
						//判断是下拉加载还是上拉加载,如果是下拉加载
						if (owner.nextPage == 1) {
							// columnMap maps a position in the column to a running height.
							// Appending stores the new total under the new count; heights 300 then
							// 250 give {1:300, 2:550}.
							columnMap.put(owner.loadedIndex[column], owner.columnHeights[column]);
						} else { //如果是上拉加载
							// Prepending moves each entry up one slot and adds the new height,
							// then stores the item's own height in slot 0. Example: a total of 300
							// in slot 1 and a 250 px item on top make slot 2 equal 550.
							for (int j = owner.loadedIndex[column]-1; j >= 0; j--) {
								columnMap.put(j+1, columnMap.get(j)+ itemHeight);
							}
							columnMap.put(0, itemHeight);
						}
					}
				}
			}
			break;
		}
	}
}
