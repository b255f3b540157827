/*
 * Declares the wishfall schema of twenty-six varchar columns with three indexes: wishfall_idxP0 on
 * create_time, wishfall_idxP1 on condtions and wishfall_idxP2 on id.
 */
package com.evnoza.e.tables;

import com.evnoza.e.cache.DbHelper;
import com.evnoza.e.cache.DbTable;

public class WishfallTable extends DbTable {
	
	public static String tableName = "wishfall";
	public static String birthdayColumn = "birthday";
	public static String sexColumn = "sex";
	public static String applaudColumn = "applaud";
	public static String friendsNumColumn = "friends_num";
	public static String reasonColumn = "reason";
	public static String statusColumn = "status";
	public static String thumbPhotoColumn = "thumb_photo";
	public static String alreadyGetMoneyColumn = "already_get_money";
	public static String finishedTimeColumn = "finished_time";
	public static String imgHeightColumn = "img_height";
	public static String typeColumn = "type";
	public static String photoColumn = "photo";
	public static String cityColumn = "city";
	/**
	 * Hides DbTable.idColumn within this class, so idColumn here is the indexed "id" column, while
	 * "_id" remains the autoincrement key.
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
	public static String viewColumn = "view";
	public static String imgWidthColumn = "img_width";
	public static String onlineStatusColumn = "online_status";
	/**
	 * The stored column name is exactly this string, so queries and ContentValues keys stay in
	 * step only by using this field.
	 */
	public static String conditionsColumn = "condtions";
	
	private static final String[] columns = new String[] { birthdayColumn, sexColumn,  applaudColumn, friendsNumColumn, reasonColumn,
	statusColumn, thumbPhotoColumn, alreadyGetMoneyColumn, finishedTimeColumn, imgHeightColumn,
	typeColumn, photoColumn, cityColumn, idColumn, headIcoColumn, titleColumn, 
	nameColumn, createTimeColumn, userIdColumn, longitudeColumn, latitudeColumn, wishMoneyColumn,
	viewColumn, imgWidthColumn, onlineStatusColumn, conditionsColumn};
	/**
	 * Each index's position in this array sets its name suffix, so reordering the array renames
	 * the indexes created for new databases.
	 */
	private static final String[] indexColumns = new String[] { createTimeColumn, conditionsColumn, idColumn };
	
	public WishfallTable(DbHelper database) {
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
