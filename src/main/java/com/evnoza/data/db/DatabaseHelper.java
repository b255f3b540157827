package com.evnoza.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evnoza.app.agreement.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The region database (tables province, city and district) that the area and city pickers read.
 * It is filled on first open from res/raw/region.csv, whose lines are "table,code,name[,pcode]"
 * (pcode: the code of the province or city above). Names are stored as GBK bytes in the third
 * column, which is how the pickers read them.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private Context context;
	private SQLiteDatabase database;

	public DatabaseHelper(Context context) {
		super(context, "region.db", null, 1);
		this.context = context;
	}

	public void open() {
		database = getWritableDatabase();
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE province (_id INTEGER PRIMARY KEY, code TEXT, name BLOB)");
		db.execSQL("CREATE TABLE city (_id INTEGER PRIMARY KEY, code TEXT, name BLOB, pcode TEXT)");
		db.execSQL("CREATE TABLE district (_id INTEGER PRIMARY KEY, code TEXT, name BLOB, pcode TEXT)");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(R.raw.region), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.split(",");
				ContentValues values = new ContentValues();
				values.put("code", fields[1]);
				values.put("name", fields[2].getBytes("GBK"));
				if (fields.length > 3) {
					values.put("pcode", fields[3]);
				}
				db.insert(fields[0], null, values);
			}
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
