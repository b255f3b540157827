/*
 * Stores downloaded chat images or voice files on external storage, or under the data directory
 * when it is not mounted, and trims that folder when it grows. The type given to the constructor
 * picks both the folder (getCacheDir) and a name suffix (setCacheType), and each file is named
 * from the last URL path segment plus that suffix. saveBitmap and saveBytes write only while at
 * least minFreeMb megabytes are free. trimCache deletes the oldest files, ordered by
 * ModifiedTimeComparator.
 */
package com.evnoza.app;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class ImageFileCache{
	private String fileSuffix = "";
    //相当于int MB = 1024*1024;
    private final int megabyteBytes = 1024*1024;
    //当清理缓存的时候，要达到这个目标
    private final int cleanTargetMb = 30;
    //要申请缓存的空间，至少要保留这么多空间
    private final int minFreeMb = 10;
    
    private int cacheType;
    
	public ImageFileCache(int type) {
		setCacheType(type);
	}

	/**
	 * 获取可用空间 单位mb
	 */
    private int getAvailableSpaceMb(){
    	StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Multiplying as doubles keeps large volumes from overflowing int: 2,000,000 blocks of
        // 4096 bytes is 8192000000 bytes, truncated to 7812 MB.
        double aviableSpace = (double)stat.getAvailableBlocks()*(double)stat.getBlockSize();

        return (int)(aviableSpace/(double)megabyteBytes);
    }
    
    private String getStorageRoot(){
    	String root = "";
    	File file;
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    	{
    		file = Environment.getExternalStorageDirectory();
    	}else{
    		file = Environment.getDataDirectory();
    	}
    	
    	if(file != null){
    		root = file.getPath();
    	}
    	return root;
    }
	
	
    private String getCacheFileName(String url){
    	String fileName = null;
    	if (url != null && !url.equals("")){
    		String[] tabUrl = url.split("/");
    		// With type 1, "a/b/c.png" becomes "c.png.jpg"; a null or empty url gives null, which
    		// both save methods exclude before calling.
    		fileName = tabUrl[tabUrl.length - 1] + fileSuffix;
    	}
    	return fileName;
    }
    
    /**
	 * 获取当前类型的缓存文件夹
	 */
    private String getCacheDir(){
		
		String result = null;
		
		// Types other than 1 and 2 leave the result null.
		switch (cacheType){
			case 2: //语音文件
				result = getStorageRoot()+"/hnz/meteorShower/chat/down_voice/";
				break;
			case 1: //图片文件
				result = getStorageRoot()+"/hnz/meteorShower/chat/down_picture/";
				break;
		}
		return result;

    }

    public void setCacheType(int type){
    	cacheType = type;
    	// Other types keep the previous suffix.
    	switch (cacheType){
			case 2: //语音文件
				fileSuffix = "";
				break;
			case 1: //图片文件
				fileSuffix = ".jpg";
				break;
		}
    }
    
    public void saveBitmap(Bitmap bitmap, String url){
    	if (bitmap != null && url != null && !url.equals("") && minFreeMb <= getAvailableSpaceMb())
    	{
    		String fileName = getCacheFileName(url);
    		String strDir = getCacheDir();
        	File fDir = new File(strDir);
             if (!fDir.exists()){
                  fDir.mkdirs();
             }
            File file = new File(strDir + "/" + fileName);
            try {
				file.createNewFile();
	    		OutputStream outStream = new FileOutputStream(file);
	            // Bitmaps are always written as full-quality JPEG, whatever the cache type; IO
	            // failures are only logged.
	            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
	            outStream.flush();
	            outStream.close();
			}catch (FileNotFoundException e){
				Log.w("ImageFileCache","FileNotFoundException");
			}catch (IOException e){
				Log.w("ImageFileCache","IOException");
			}
        }

    }
    public void saveBytes(byte[] bytes, String url) {
    	if (bytes != null && url != null && !url.equals("") && minFreeMb <= getAvailableSpaceMb()) {

    		String fileName = getCacheFileName(url);
    		String strDir = getCacheDir();
        	File fDir = new File(strDir);
             if (!fDir.exists()){
                  fDir.mkdirs();
             }
            File file = new File(strDir + "/" + fileName);
            try {
				file.createNewFile();
	    		FileOutputStream outStream = new FileOutputStream(file);
	            outStream.write(bytes);
	            outStream.close();
			}catch (FileNotFoundException e){
				Log.w("ImageFileCache","FileNotFoundException");
			}catch (IOException e){
				Log.w("ImageFileCache","IOException");
			}
        }

    }

	/**
	 * 当缓存文件超过30M或剩余空间不足10M时，删除修改时间最早的40%的文件
	 * @param dirPath，缓存文件夹名称
	 * @return 剩余空间超过30M时返回true
	 */
	public boolean trimCache(String dirPath){
    	boolean result = false;
    	// dirPath is appended straight to the storage root, so it needs its own leading slash; a
    	// missing directory makes listFiles return null, and the method then returns true.
    	File dir = new File(getStorageRoot()+dirPath);
    	File[] files = dir.listFiles();
    	if (files == null)
        {
            return true;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
        	
        	int dirSize = 0;
        	for (int i = 0; i < files.length; i++)
            {
        		// Only names containing the suffix are counted; type 2's suffix is empty, so every
        		// file matches.
        		if (files[i].getName().contains(fileSuffix))
                {
                    dirSize += files[i].length();
                }
            }
            //剩余空间不足
        	if (dirSize > megabyteBytes*30 || minFreeMb > getAvailableSpaceMb())
        	{
        		//删除40%的文件
        		int removeFactor = (int)((0.4 * files.length) + 1);

        		Arrays.sort(files, new ModifiedTimeComparator(this));
            	for (int i = 0; i < removeFactor && i < files.length; i++)
                {
                    if (files[i].getName().contains(fileSuffix))
                    {
                        files[i].delete();
                    }
                }
        	}
        	
        	// True only when more than 30 MB is free afterwards; unmounted storage returns false.
        	if (getAvailableSpaceMb() > cleanTargetMb){
        		result = true;
        	}
        }
        
    	return result;
    }

}
