/*
 * Holds the avatar, name, content and time views of one comment row, so CommentAdapter looks them
 * up only when it first inflates the row.
 */
package com.evnoza.adapter;

import android.widget.TextView;

import hnz.wheel.widget.CircularImage;

/**
 * 
 * @description: 评论item视图控件元素holder class
 * @ClassName: CommentViewHolder
 *
 */
class CommentViewHolder
{
	final CommentAdapter adapter;
	CommentViewHolder(CommentAdapter adapter)
	{
		this.adapter = adapter;
	}
	CircularImage avatar;
	TextView name;
	TextView content;
	TextView time;
}
