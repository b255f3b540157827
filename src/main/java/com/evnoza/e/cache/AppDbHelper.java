/*
 * Gives typed, static access to the table objects registered on the application's shared database
 * helper. Each getter gets that helper from DemoApplication, looks up a registered table by its
 * key, and casts the result to the concrete table type. The constructor only passes its arguments
 * to DbHelper, so tables are still created and upgraded through whatever has been registered.
 */
package com.evnoza.e.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evnoza.e.tables.HomeTable;
import com.evnoza.e.tables.IdenticityWishfallTable;
import com.evnoza.e.tables.NetStarRankingParams;
import com.evnoza.e.tables.NewWishfallTable;
import com.evnoza.e.tables.PopRankingTable;
import com.evnoza.e.tables.PopWishfallTable;
import com.evnoza.e.tables.VenusRankingTable;
import com.evnoza.e.tables.WishRankingTable;
import com.evnoza.e.tables.WishfallTable;
import com.evnoza.map.DemoApplication;

public class AppDbHelper extends DbHelper{
	public AppDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * If nothing is registered under the key, the map lookup gives null and the cast passes it
	 * through, so this getter and the others return null. A table of another type under the same
	 * key throws ClassCastException.
	 */
	public static NewWishfallTable getNewWishfallTable(){
		return (NewWishfallTable)DemoApplication.getInstance().getDbHelper().getTable( NewWishfallTable.tableName );
	}
	
	public static PopWishfallTable getPopWishfallTable(){
		return (PopWishfallTable)DemoApplication.getInstance().getDbHelper().getTable( PopWishfallTable.tableName );
	}
	
	public static IdenticityWishfallTable getIdenticityWishfallTable(){
		return (IdenticityWishfallTable)DemoApplication.getInstance().getDbHelper().getTable( IdenticityWishfallTable.tableName );
	}

	public static HomeTable getHomeTable(){
		return (HomeTable)DemoApplication.getInstance().getDbHelper().getTable( HomeTable.tableName );
	}

	public static VenusRankingTable getVenusRankingTable(){
		return (VenusRankingTable)DemoApplication.getInstance().getDbHelper().getTable( VenusRankingTable.tableName );
	}

	public static PopRankingTable getPopRankingTable(){
		return (PopRankingTable)DemoApplication.getInstance().getDbHelper().getTable( PopRankingTable.tableName );
	}

	public static WishRankingTable getWishRankingTable(){
		return (WishRankingTable)DemoApplication.getInstance().getDbHelper().getTable( WishRankingTable.tableName );
	}
	
	/**
	 * Looks up by NetStarRankingParams.ACTION, not by a tableName field, so the table must be
	 * registered under that same string.
	 */
	public static NetStarRankingParams getExtraTable(){
		return (NetStarRankingParams)DemoApplication.getInstance().getDbHelper().getTable( NetStarRankingParams.ACTION );
	}
	
	public static WishfallTable getWishfallTable(){
		return (WishfallTable)DemoApplication.getInstance().getDbHelper().getTable( WishfallTable.tableName );
	}
}
