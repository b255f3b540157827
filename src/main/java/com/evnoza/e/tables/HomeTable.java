/*
 * Declares the home_table schema of seven varchar columns plus the inherited _id, indexed on id as
 * home_table_idxP0.
 */
package com.evnoza.e.tables;

import com.evnoza.e.cache.DbHelper;
import com.evnoza.e.cache.DbTable;

public class HomeTable extends DbTable {
	
	public static String tableName = "home_table";
	/**
	 * Named idColumn2 so it does not hide DbTable.idColumn; "id" is a separate column from the
	 * autoincrement "_id".
	 */
	public static String idColumn2 = "id";
	public static String headIcoColumn = "head_ico";
	public static String oauthColumn = "oauth";
	public static String vipLevelColumn = "vip_level";
	public static String rankingColumn = "ranking";
	public static String nameColumn = "name";
	public static String signatureColumn = "signature";
	
	private static final String[] columns = new String[] { idColumn2, headIcoColumn, oauthColumn, vipLevelColumn, rankingColumn, nameColumn, signatureColumn };
	private static final String[] indexColumns = new String[] { idColumn2 };
	
	public HomeTable(DbHelper database) {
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
