/*
 * Declares the pop_ranking schema of ten varchar columns, indexed on receive_user_id as
 * pop_ranking_idxP0.
 */
package com.evnoza.e.tables;

import com.evnoza.e.cache.DbHelper;
import com.evnoza.e.cache.DbTable;

public class PopRankingTable extends DbTable {
	
	public static String tableName = "pop_ranking";
	public static String receiveUserIdColumn = "receive_user_id";
	public static String totalColumn = "total";
	public static String headIcoColumn = "head_ico";
	public static String birthdayColumn = "birthday";
	public static String authStatusColumn = "auth_status";
	public static String sexColumn = "sex";
	public static String vipLevelColumn = "vip_level";
	public static String nameColumn = "name";
	public static String friendsNumColumn = "friends_num";
	public static String goldColumn = "gold";
	
	/**
	 * Only names listed here are created as columns and read back by queryRows. A field declared
	 * above but left out of this array would have no column.
	 */
	private static final String[] columns = new String[] { receiveUserIdColumn, totalColumn, headIcoColumn, birthdayColumn, authStatusColumn, sexColumn, 
		vipLevelColumn, nameColumn, friendsNumColumn, goldColumn };
	private static final String[] indexColumns = new String[] { receiveUserIdColumn };
	
	public PopRankingTable(DbHelper database) {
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
