/*
 * List adapter for the comments of a wish, where each row shows the author's avatar, a name line,
 * a comment or reply label, the text with smileys replaced, and the creation time. Clicking an
 * avatar hands the row's CommentItem to CommentAuthorClickListener, which uses this adapter's host
 * and viewId to open the author's page. addComment puts new comments at the top.
 */
package com.evnoza.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evnoza.app.agreement.R;
import com.evnoza.app.SmileyManager;
import com.evnoza.model.CommentItem;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WishCommentAdapter extends BaseAdapter {
    Activity activity;
    List comments;
    /**
     * Fragment whose fragment manager CommentAuthorClickListener uses for its transactions.
     */
    BaseFragment host;
    /**
     * Container view id into which CommentAuthorClickListener adds the opened fragment.
     */
    int viewId;
    private LayoutInflater inflater;
    /**
     * When true, getView returns rows without binding any comment data.
     */
    private boolean hideContent = false;
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener bitmapDisplayer = new FadeInImageListener();
	DisplayImageOptions displayOptions;
    int offset = 0;

    public WishCommentAdapter(Activity activity, List comments, BaseFragment host, int viewId, 
    		com.nostra13.universalimageloader.core.ImageLoader imageLoader) {
        this.activity = activity;
        this.comments = comments;
        this.inflater = LayoutInflater.from(activity);
        this.host = host;
        this.viewId = viewId;
        this.imageLoader = imageLoader;
        
        // The face drawable is shown while loading, for an empty URI and on failure. Images are
        // cached on disc, subsampled by powers of two and decoded as RGB_565.
        this.displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.face).showImageForEmptyUri(R.drawable.face).showImageOnFail(R.drawable.face)
        .cacheOnDisc(true)
        .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
        .build();
    }

    public void addComment(CommentItem item) {
    	// Inserting at index 0 and notifying makes the new comment appear as the first row at
    	// once.
    	comments.add(0, item);
    	notifyDataSetChanged();
    }
    
    /**
     * Does not notify observers, so callers must refresh the list themselves.
     */
    public void setComments(List comments){
    	this.comments = comments;
    }

    public void setHideContent(boolean hideContent) {
        this.hideContent = hideContent;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return comments == null || comments.size() == 0 ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WishItemHolder holder;
        View commentView = convertView;

        if (commentView == null) {
            commentView = inflater.inflate(R.layout.wish_comment_item1, null);

            holder = new WishItemHolder(this);
            holder.image = (ImageView) commentView.findViewById(R.id.wish_comment_headimg);
            // Holder names differ from their views: noteView shows the content, contentView the
            // time, dateView the name and priceView the comment or reply label.
            holder.noteView = (TextView) commentView.findViewById(R.id.wish_comment_content);
            holder.contentView = (TextView) commentView.findViewById(R.id.wish_comment_time);
            holder.actionButton = (Button) commentView.findViewById(R.id.wish_comment_reply);
            holder.dateView = (TextView) commentView.findViewById(R.id.wish_comment_name);
            holder.priceView = (TextView) commentView.findViewById(R.id.wish_comment_style);
            commentView.setTag(holder);
        } else {
            holder = (WishItemHolder) commentView.getTag();
        }
        // A focusable button inside a row would take focus from the list row. Making the reply
        // button non-focusable keeps row clicks working.
        holder.actionButton.setFocusable(false);
        
        CommentItem item = (CommentItem) comments.get(position);

        if (!hideContent && item != null) {
            // type "0" is a comment, anything else a reply
            if (item.getType().equals("0")) {
            	holder.dateView.setText(item.getUserName());
            	holder.priceView.setText("评论：");
            } else {
            	holder.dateView.setText(item.getUserName() + "@" + item.getReplyName());
            	holder.priceView.setText("回复：");
            }
            
            CharSequence sp = SmileyManager.getInstance(activity).replaceSmileys(item.getContent());
            holder.noteView.setText(sp);
            // createTime is in seconds: "60" becomes 60000 ms and prints as 1970-01-01 00:01 in
            // UTC. parseLong throws on a non-numeric value.
            Long time = Long.parseLong(item.getCreateTime()) * 1000;
            Date date = new Date(time);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            holder.contentView.setText(format.format(date));;
            imageLoader.displayImage("http://www.appserver.example/" + item.getUserHeadIco(), holder.image,
            		displayOptions);
            // A new listener is attached on each bind, so a recycled row opens the author of its
            // current comment.
            holder.image.setOnClickListener(new CommentAuthorClickListener(this,
                    item));
        }
        return commentView;
    }

}
