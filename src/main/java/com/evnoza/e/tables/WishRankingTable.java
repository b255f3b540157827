/*
 * Declares the wish_ranking schema of eleven varchar columns, indexed on index_id as
 * wish_ranking_idxP0.
 */
package com.evnoza.e.tables;

import com.evnoza.e.cache.DbHelper;
import com.evnoza.e.cache.DbTable;

public class WishRankingTable extends DbTable {
	
	public static String tableName = "wish_ranking";
	
	public static String indexIdColumn = "index_id";
	public static String userIdColumn = "user_id";
	public static String wishIdColumn = "wish_id";
	public static String totalColumn = "total";
	public static String headIcoColumn = "head_ico";
	public static String birthdayColumn = "birthday";
	public static String authStatusColumn = "auth_status";
	public static String sexColumn = "sex";
	public static String vipLevelColumn = "vip_level";
	public static String nameColumn = "name";
	public static String wishContentColumn = "wish_content";
	
	/**
	 * index_id is declared first but listed last, so it is the final column of the created table;
	 * column order follows this array, not the field order.
	 */
	private static final String[] columns = new String[] { userIdColumn, wishIdColumn, totalColumn, headIcoColumn, birthdayColumn,
		authStatusColumn, sexColumn, vipLevelColumn, nameColumn, wishContentColumn, indexIdColumn };
	private static final String[] indexColumns = new String[] { indexIdColumn };
	
	
	public WishRankingTable(DbHelper database) {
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
