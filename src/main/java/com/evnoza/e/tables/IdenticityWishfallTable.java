/*
 * Declares the identcity_wishfall schema of twenty-two varchar columns, indexed on create_time as
 * identcity_wishfall_idxP0, and registers itself with the helper when constructed.
 */
package com.evnoza.e.tables;

import com.evnoza.e.cache.DbHelper;
import com.evnoza.e.cache.DbTable;

public class IdenticityWishfallTable extends DbTable {
	
	public static String tableName = "identcity_wishfall";
	public static String applaudColumn = "applaud";
	public static String friendsNumColumn = "friends_num";
	public static String reasonColumn = "reason";
	public static String statusColumn = "status";
	public static String thumbPhotoColumn = "thumb_photo";
	public static String alreadyGetMoneyColumn = "already_get_money";
	public static String finishedTimeColumn = "finished_time";
	public static String typeColumn = "type";
	public static String photoColumn = "photo";
	public static String cityColumn = "city";
	/**
	 * This static field hides DbTable.idColumn, so inside this class idColumn means "id". The
	 * inherited queries still add the row key under "_id".
	 */
	public static String idColumn = "id";
	public static String headIcoColumn = "head_ico";
	public static String titleColumn = "title";
	public static String nameColumn = "name";
	public static String createTimeColumn = "create_time";
	public static String userIdColumn = "user_id";
	public static String longitudeColumn = "longitude";
	public static String latitudeColumn = "latitude";
	public static String wishMoneyColumn = "wish_money";
	public static String imgWidthColumn = "img_width";
	public static String imgHeightColumn = "img_height";
	public static String viewColumn = "view";
	
	/**
	 * The array order is the column order of the CREATE TABLE statement, and queryRows reads back
	 * exactly these names, each value as a string.
	 */
	private static final String[] columns = new String[] { applaudColumn, friendsNumColumn, reasonColumn, statusColumn, thumbPhotoColumn,
		alreadyGetMoneyColumn, finishedTimeColumn, typeColumn, photoColumn, cityColumn, idColumn,
		headIcoColumn, titleColumn, nameColumn, createTimeColumn, userIdColumn, longitudeColumn,
		latitudeColumn, wishMoneyColumn, imgWidthColumn, imgHeightColumn, viewColumn};
	private static final String[] indexColumns = new String[] { createTimeColumn };
	
	/**
	 * The helper passed here keeps this instance under "identcity_wishfall", the key
	 * AppDbHelper.getIdenticityWishfallTable looks up.
	 */
	public IdenticityWishfallTable(DbHelper database){
		super(database);
	}
	
	
	@Override
	public String getTableName() {
		return tableName;
	}

	@Override
	public String[] getColumns() {
		return columns;
	}

	@Override
	public String[] getIndexColumns() {
		return indexColumns;
	}

}
