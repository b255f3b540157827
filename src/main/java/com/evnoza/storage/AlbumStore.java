/*
 * Keeps a local cache of album entries in album_table, found by the user_id and albumId text
 * columns. Each method gets a database from DatabaseHelper, runs one insert, query or delete, and
 * closes it again, so no connection is held between calls. The insert and query methods are
 * synchronized on the store instance; the two delete methods are not.
 */
package com.evnoza.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evnoza.model.PhotoAlbumList;

import java.util.ArrayList;
import java.util.List;

public class AlbumStore {


    private DatabaseHelper dbHelper;

    public AlbumStore(Context mContext) {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(mContext);
            // DatabaseHelper.onCreate already makes album_table for a new database file, so this
            // branch runs only when the file exists without that table.
            if (!dbHelper.tableExists("album_table")) {
            	SQLiteDatabase sd = dbHelper.getWritableDatabase();
            	sd.execSQL("CREATE TABLE IF NOT EXISTS album_table(_id INTEGER PRIMARY KEY AUTOINCREMENT ,albumId TEXT ,user_id TEXT ,img TEXT ,thumbImg TEXT ,time TEXT );");
            	sd.close();
            }
            
        }
    }

    /**
     * Returns -1 only when no writable database is obtained; otherwise it returns 1, even when
     * album is null and nothing is inserted.
     */
    public synchronized long insertAlbum(PhotoAlbumList album, Context context) {
        long statu = -1;

        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context);

        }
        
        SQLiteDatabase sd = dbHelper.getWritableDatabase();
        if (sd == null) {
            return statu;
        }

        if (album != null) {

            ContentValues values = new ContentValues();
            values.put("albumId", album.getId());
            values.put("user_id", album.getUserId());
            values.put("thumbImg", album.getThumbImg());
            values.put("img", album.getPhotoPath());
            values.put("time", album.getTime());
            sd.insert("album_table", null, values);

        }

        sd.close();
        // Closing the helper as well means the next call reopens the database file.
        dbHelper.close();
        statu = 1;
        
        

        return statu;
    }
    public synchronized long insertAlbums(List<PhotoAlbumList> albums, Context context) {
        long statu = -1;

        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context);

        }
        

        SQLiteDatabase sd = dbHelper.getWritableDatabase();
        if (sd == null) {
            return statu;
        }
        // Does nothing when the table already exists; otherwise it lets the inserts below find the
        // table.
        sd.execSQL("CREATE TABLE IF NOT EXISTS album_table(_id INTEGER PRIMARY KEY AUTOINCREMENT ,albumId TEXT ,user_id TEXT ,img TEXT ,thumbImg TEXT ,time TEXT );");

        // Each row is inserted on its own with no enclosing transaction, so rows inserted before a
        // failure stay stored. A null or empty list still returns 1.
        if (albums != null) {
        	for (int i = 0; i < albums.size(); i++) {
        		ContentValues values = new ContentValues();
        		values.put("albumId", albums.get(i).getId());
        		values.put("user_id", albums.get(i).getUserId());
        		values.put("thumbImg", albums.get(i).getThumbImg());
        		values.put("img", albums.get(i).getPhotoPath());
        		values.put("time", albums.get(i).getTime());
        		sd.insert("album_table", null, values);
        	}
          

        }

        sd.close();
        dbHelper.close();
        statu = 1;

        return statu;
    }

    public synchronized List<PhotoAlbumList> findAlbumsByUser(String user_id, Context context) {

        // A new helper replaces the field on every query, whatever it held before.
        dbHelper = new DatabaseHelper(context);
        SQLiteDatabase sd = dbHelper.getWritableDatabase();
        // String.valueOf turns a null user_id into the text "null", which matches only rows stored
        // with that text. time is TEXT, so "time desc" compares strings: "9" comes before "10".
        Cursor cursor = sd.query("album_table", null, "user_id = ?", new String[]{String.valueOf(user_id)}, null, null, "time desc");

        // Callers get null, not an empty list, when the user has no rows.
        if (cursor == null || cursor.getCount() < 1) {
            if (cursor != null) {
                cursor.close();
            }
            sd.close();
            dbHelper.close();
            return null;
        }

        List<PhotoAlbumList> albums = new ArrayList<PhotoAlbumList>();

        while (cursor.moveToNext()) {
            PhotoAlbumList album = new PhotoAlbumList();

            album.setId(cursor.getString(cursor.getColumnIndex("albumId")));
            album.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            album.setPhotoPath(cursor.getString(cursor.getColumnIndex("img")));
            album.setThumbImg(cursor.getString(cursor.getColumnIndex("thumbImg")));
            album.setTime(cursor.getString(cursor.getColumnIndex("time")));
            albums.add(album);
        }

        cursor.close();

        sd.close();
        dbHelper.close();

        return albums;
    }

    /**
     * Returns true when at least one row was removed; a null user_id deletes every row in the
     * table.
     */
    public boolean deleteAlbumsByUser(String user_id, Context context) {
        boolean flag = false;

        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if (user_id != null) {
            int id = db.delete("album_table", "user_id=?", new String[]{user_id});
            db.close();
            if (id != 0) {
                flag = true;
            }
        } else {
            int id = db.delete("album_table", null, null);
            db.close();
            if (id != 0) {
                flag = true;
            }
        }

        return flag;
    }
    
    public boolean deleteAlbum(String ids, Context context) {
        boolean flag = false;

        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if (ids != null) {
            // ids is matched against albumId as one whole value; null empties the whole table
            // instead.
            int id = db.delete("album_table", "albumId=?", new String[]{ids});
            db.close();
            if (id != 0) {
                flag = true;
            }
        } else {
            int id = db.delete("album_table", null, null);
            db.close();
            if (id != 0) {
                flag = true;
            }
        }

        return flag;
    }

}
