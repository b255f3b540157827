/*
 * Turns a list of replies into comment rows. getView inflates dynamic_comment_item once per row
 * and caches its four views in a CommentViewHolder tag. It then fills the name, the
 * smiley-processed content and a relative time. Each bind attaches a new
 * CommentAvatarClickListener holding the adapter and the reply. That listener reads the adapter's
 * activity, fragmentHost and viewId fields, so these stay package-visible and must be set for
 * avatar taps to work.
 */
package com.evnoza.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.app.SmileyManager;
import com.evnoza.model.DynamicReply;
import com.evnoza.profile.DynamicDetailFragment;
import com.evnoza.shower.dialog.MapCache;
import com.evnoza.uitl.CommonUtils;

import hnz.wheel.widget.CircularImage;

import java.util.List;

/**
 * @description: 动态详情评论列表adapter
 * @ClassName: CommentAdapter
 * 
 */
public class CommentAdapter extends BaseAdapter {

	/**
	 * Binds DynamicReply items to comment rows. Avatar clicks open a profile in the container
	 * viewId.
	 */
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements getView casts to DynamicReply. It must be non-null because getCount
	 * calls size() on it.
	 */
	List comments;
	DynamicDetailFragment fragmentHost;
	Activity activity;
	private MapCache helper;
	/**
	 * The container id that avatar taps add profile fragments into; it is also passed to those
	 * fragments in their arguments bundle.
	 */
	int viewId;

	public CommentAdapter(Activity activity, List comments, DynamicDetailFragment fragmentHost, int viewId) {
		super();
		this.activity = activity;
		this.comments = comments;
		inflater = LayoutInflater.from(activity);
		helper = new MapCache();
		this.viewId = viewId;
		this.fragmentHost = fragmentHost;
	}

	@Override
	public int getCount() {
		// An empty list gives 0 rows; otherwise the count is the list size.
		return comments.size() == 0 ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position boxed as an Integer, not the DynamicReply.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dynamic_comment_item, null);
			holder = new CommentViewHolder(this);
			holder.avatar = (CircularImage) convertView
					.findViewById(R.id.dynamic_comment_headimg);
			holder.content = (TextView) convertView
					.findViewById(R.id.dynamic_comment_content);
			holder.time = (TextView) convertView
					.findViewById(R.id.dynamic_comment_time);
			holder.name = (TextView) convertView
					.findViewById(R.id.dynamic_comment_name);

			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		// Elements must be DynamicReply. A null entry skips all binding, so the row keeps whatever
		// it showed before.
		DynamicReply comment = (DynamicReply) comments
				.get(position);
		if (comment != null) {
			holder.name.setText(comment.getName());// 昵称
			// A null content skips setText, so a recycled row keeps the text it showed for an
			// earlier reply.
			if (comment.getContent() != null) {
				CharSequence cs = SmileyManager.getInstance(activity).replaceSmileys(comment.getContent());
				holder.content.setText(cs);// 评论内容
			}
			// An empty or null time likewise leaves the old text. A non-empty time is converted by
			// CommonUtils.formatTimeAgo before it is shown.
			if (!TextUtils.isEmpty(comment.getTime())) {
				String date = CommonUtils.formatTimeAgo(comment.getTime());// 转换时间格式
				holder.time.setText(date);
			}
			TextUtils.isEmpty(comment.getHeadIco());
			// A new listener is made on every bind so that it holds the current reply, not the one
			// the recycled row was first built for.
			holder.avatar.setOnClickListener(new CommentAvatarClickListener(this,comment));
		}

		return convertView;
	}
}
