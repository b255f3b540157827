/*
 * Declares the venus_ranking schema of eight varchar columns, indexed on user_id as
 * venus_ranking_idxP0.
 */
package com.evnoza.e.tables;

import com.evnoza.e.cache.DbHelper;
import com.evnoza.e.cache.DbTable;

public class VenusRankingTable extends DbTable {
	
	public static String tableName = "venus_ranking";
	public static String userIdColumn = "user_id";
	public static String totalColumn = "total";
	public static String headIcoColumn = "head_ico";
	public static String birthdayColumn = "birthday";
	public static String authStatusColumn = "auth_status";
	public static String sexColumn = "sex";
	public static String vipLevelColumn = "vip_level";
	public static String nameColumn = "name";
	
	private static final String[] columns = new String[] { userIdColumn, totalColumn, headIcoColumn, birthdayColumn, authStatusColumn, 
		sexColumn, vipLevelColumn, nameColumn};
	private static final String[] indexColumns = new String[] { userIdColumn };
	
	/**
	 * Registers this table with the given helper under "venus_ranking". It must exist before the
	 * database is first created for onCreate to build the table.
	 */
	public VenusRankingTable(DbHelper database) {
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
