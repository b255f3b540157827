/*
 * Declares img_table with two varchar columns, imguri and imgbitmap, indexed on imguri as
 * img_table_idxP0.
 */
package com.evnoza.e.tables;

import com.evnoza.e.cache.DbHelper;
import com.evnoza.e.cache.DbTable;

public class ImageTable extends DbTable {
	
	public static String tableName = "img_table";
	public static String imageUriColumn = "imguri";
	/**
	 * Declared varchar like every column, so whatever is stored here is read back by queryRows as
	 * a string.
	 */
	public static String imageBitmapColumn = "imgbitmap";
	
	private static final String[] columns = new String[] { imageUriColumn , imageBitmapColumn };
	private static final String[] indexColumns = new String[] { imageUriColumn };
	
	public ImageTable(DbHelper database) {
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
