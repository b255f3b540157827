/*
 * Builds paths and manages files under external storage. The path helpers fall back to the data
 * directory when that storage is not mounted, while the directory helpers do nothing then. Most
 * helpers take a path relative to the storage root and prepend the root themselves. deleteFile and
 * clearDirectory call each other to empty and remove a whole tree, while fileExists and
 * readFileBytes take full paths instead.
 */
package com.evnoza.uitl;

import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileUtil {
	
	public static InputStream toInputStream(byte[] data) {
		InputStream is = new ByteArrayInputStream(data);
		return is;
	}
	
	public static String getRecordPath(String path) {
		String tmpPath = "";
		if (isSdCardMounted()) {
			tmpPath = Environment.getExternalStorageDirectory().getPath();
		} else {
			tmpPath = Environment.getDataDirectory().getPath();
		}
		if (path != null && path.length() > 0) {
			// The path is appended as given, so callers must start it with "/"; getVideoPath adds
			// the slash itself.
			tmpPath += path;
		} else {
			tmpPath += "/audiorecord.amr";
		}
		return tmpPath;
	}
	
	public static boolean isSdCardMounted() {
		String status=Environment.getExternalStorageState();  
		if(status.equals(Environment.MEDIA_MOUNTED))
		{  
		    return true;  
		}
		return false;
	}
	
	/**
	 * Returns true only when storage is mounted, the directory did not exist and mkdirs created
	 * it; it returns false for a directory that already exists.
	 */
	public static boolean createDirectory(String path){
		boolean flag = false;
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			File sdcardDir = Environment.getExternalStorageDirectory();
			String str = sdcardDir.getPath() + path; 
			File destDir = new File(str);
			if (!destDir.exists()) {
					return destDir.mkdirs();
			}
		}
		return flag;
	}
	
	public static void deleteFile(String sPath){
		try {
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
				// The contents are cleared first because File.delete removes a directory only when
				// it is empty; for a plain file, clearDirectory does nothing and the file itself
				// is deleted. Exceptions are printed and swallowed.
				clearDirectory(sPath);
				File sdcardDir =Environment.getExternalStorageDirectory();
				String str= sdcardDir.getPath() + sPath; 
				File destDir = new File(str);
				destDir.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void clearDirectory(String sPath) {  
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			File sdcardDir = Environment.getExternalStorageDirectory();
			String str = sdcardDir.getPath() + sPath; 
			File dir = new File(str);  
			if (dir.exists() && dir.isDirectory()) {  
			   String[] tempList = dir.list(); 
			   File temp = null;  
			   for (int i = 0; i < tempList.length; i++) {  
			       // Avoids a doubled separator when the caller's path already ends with one.
			       if (str.endsWith(File.separator)) {  
			           temp = new File(str + tempList[i]);  
			       }  
			       else {  
			           temp = new File(str + File.separator + tempList[i]);  
			       }  
			       if (temp.isFile()) {  
			           temp.delete();  
			       }  
			       // Subdirectories are emptied recursively and then removed through deleteFile,
			       // which clears them again before deleting.
			       if (temp.isDirectory()) {  
			           // paths passed on are relative to the external storage directory
			           clearDirectory(sPath + "/" + tempList[i]);
			           deleteFile(sPath + "/" + tempList[i]);
			       }  
			   }  
			}  
		}
	}  
	
	public static String getVideoPath(String path) {
		String tmpPath = "";
		if (isSdCardMounted()) {
			tmpPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			tmpPath = Environment.getDataDirectory().getAbsolutePath();
		}
		if (path != null && path.length() > 0) {
			// Unlike the record and picture helpers, a slash is inserted here, so the given path
			// should not start with one.
			tmpPath = tmpPath + "/" + path;
		} else {
			tmpPath += "/vediorecord.3gp";
		}
		return tmpPath;
	}
	
	public static String getPicturePath(String path) {
		String tmpPath = "";
		if (isSdCardMounted()) {
			tmpPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			tmpPath = Environment.getDataDirectory().getAbsolutePath();
		}
		if (path != null && path.length() > 0) {
			tmpPath += path;
		} else {
			tmpPath += "/tempPicture.png";
		}
		return tmpPath;
	} 
	
	/**
	 * Checks whether a file exists at the given path.
	 */
	public static boolean fileExists(String filePath){
		// Takes a full path, not one relative to external storage like the helpers above.
		return new File(filePath).exists();
	}
	
	public static byte[] readFileBytes(String filePath) {
		byte[] bytes = null;
		try {
			FileInputStream fin = new FileInputStream(new File(filePath));
			// The buffer is sized from available() and filled by a single read; null is returned
			// when opening or reading throws.
			bytes  = new byte[fin.available()];
			fin.read(bytes);
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

}
