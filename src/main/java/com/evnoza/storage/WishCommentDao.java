/*
 * Stores comments per wish in the local "wish_comment" table and reads them back. insertComments
 * writes one row per CommentItem, queryComments rebuilds CommentItem objects for one wishId, and
 * deleteComments removes rows for one wishId or clears the whole table. All three use the dbHelper
 * field and, when a database is obtained, open a writable database, do their one operation and
 * close it before returning.
 */
package com.evnoza.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evnoza.model.CommentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 许愿评论数据库操作
 */
public class WishCommentDao {

	/**
	 * Used by every method; recreated on demand when null, and replaced outright at the start of
	 * queryComments.
	 */
	private DatabaseHelper			dbHelper;			// 数据库帮助类


	public WishCommentDao(Context context)
	{
		if(dbHelper == null)
		{
			dbHelper = new DatabaseHelper(context);
		}
	}


	/**
	 * 保存当前的评论列表
	 * @param mlist
	 */
	public synchronized long insertComments(List mlist , Context context)
	{
		// Returns -1 only when no database is obtained and 1 otherwise, whatever each insert
		// returns; e.g. three items give three inserts and a result of 1.
		if(dbHelper == null)
		{
			dbHelper = new DatabaseHelper(context);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long result = -1;
		if (db == null) 
		{
			return result;
		} 
		// 插入操作
	    if(mlist != null)
	    {
	    	// A null list inserts nothing; each element is cast to CommentItem, so any other
	    	// element type throws ClassCastException.
	    	for(int i = 0;i < mlist.size(); i++)
	    	{
	    		ContentValues cv = new ContentValues();
	    		cv.put("wishId", ((CommentItem)mlist.get(i)).getWishId());
	    		cv.put("user_id", ((CommentItem)mlist.get(i)).getUserId());
	    		cv.put("status", ((CommentItem)mlist.get(i)).getStatus());
	    		cv.put("createTime", ((CommentItem)mlist.get(i)).getCreateTime());
	    		// The item's id is stored in comment_Id, and queryComments reads it back from that
	    		// same column.
	    		cv.put("comment_Id", ((CommentItem)mlist.get(i)).getId());
	    		cv.put("replayUserId", ((CommentItem)mlist.get(i)).getReplyUserId());
	    		cv.put("reply_head_ico", ((CommentItem)mlist.get(i)).getReplyHeadIco());
	    		cv.put("reply_name", ((CommentItem)mlist.get(i)).getReplyName());
	    		cv.put("replyNum", ((CommentItem)mlist.get(i)).getReplyNum());
	    		cv.put("status", ((CommentItem)mlist.get(i)).getStatus());
	    		cv.put("user_head_ico", ((CommentItem)mlist.get(i)).getUserHeadIco());
	    		cv.put("content", ((CommentItem)mlist.get(i)).getContent());
	    		cv.put("user_name", ((CommentItem)mlist.get(i)).getUserName());

	    		db.insert("wish_comment", null, cv);
	    	}
	    }
	    
		
		// The helper is closed as well, so the next call reopens the database through
		// getWritableDatabase.
		db.close();
		dbHelper.close();
		
		return 1;
	}


	/**
	 * 根据许愿ID得到许愿评论列表
	 */
	public synchronized List queryComments(String wishId, Context context){
		// A new helper replaces the field on every query, so later calls reuse this instance.
		dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// 条件；wishId 为 null 时不绑定参数，占位符按 NULL 处理，不匹配任何记录
		String[] args = wishId == null ? null : new String[]{wishId};
		Cursor cursor = db.query("wish_comment", null, "wishId = ?", args, null, null, null);
		// No matching rows returns null rather than an empty list, so callers must check for null.
		if (cursor == null || cursor.getCount() < 1) {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			dbHelper.close();
			return null;
		}
		List mlist = new ArrayList();
		CommentItem item = null;
		// Every row for the wishId becomes its own CommentItem, filled by column name, in the
		// order the query returns them.
		while (cursor.moveToNext()) {
			item = new CommentItem();
			item.setId(cursor.getString(cursor.getColumnIndex("comment_Id")));
			item.setContent(cursor.getString(cursor.getColumnIndex("content")));
			item.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			item.setReplyHeadIco(cursor.getString(cursor.getColumnIndex("reply_head_ico")));
			item.setReplyName(cursor.getString(cursor.getColumnIndex("reply_name")));
			item.setReplyNum(cursor.getInt(cursor.getColumnIndex("replyNum")));
			item.setReplyUserId(cursor.getString(cursor.getColumnIndex("replayUserId")));
			item.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			item.setUserHeadIco(cursor.getString(cursor.getColumnIndex("user_head_ico")));
			item.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
			item.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
			item.setWishId(cursor.getString(cursor.getColumnIndex("wishId")));
			mlist.add(item);
		}
		cursor.close();
		db.close();
		dbHelper.close();
		
		return mlist;	
	}
	
	/**
	 * 删除许愿评论列表
	 * @param wishId 许愿的ID，为 null 时删除全部评论
	 * @param context
	 * @return 是否删除了记录
	 */
    public boolean deleteComments(String wishId, Context context) {
    	if(dbHelper == null)
		{
			dbHelper = new DatabaseHelper(context);
		}
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int nRet = 0;
        if(wishId != null)
        {
        	// nRet is the number of rows removed: e.g. two comments for this wish give 2 and true,
        	// none gives 0 and false.
        	nRet = db.delete("wish_comment",  "wishId=?", new String[]{wishId});
        	db.close();
        	if(nRet != 0)
        	{
        		return true;
        	}
        }
        else
        {
        	// A null whereClause makes delete remove every row of the table and return how many
        	// were removed.
        	nRet = db.delete("wish_comment",  null, null);
        	db.close();
        	if(nRet != 0)
        	{
        		return true;
        	}
        }
       
        return false;
    }
}
