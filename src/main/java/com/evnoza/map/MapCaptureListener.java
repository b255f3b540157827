/*
 * Handles map screenshots for MapActivity1. When the captured bitmap arrives, it dismisses the
 * progress dialog and crops a square around the screen center. It keeps that square as bytes and
 * as a JPEG file, then returns the coordinates, image and file path to the calling activity and
 * finishes it. Taps on map points of interest just toast their text.
 */
package com.evnoza.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.evnoza.uitl.BitmapUtil;
import com.evnoza.uitl.CommonUtil;
import com.evnoza.uitl.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 地图截屏监听器
 */
class MapCaptureListener implements MKMapViewListener {

    final MapActivity1 activity;

    MapCaptureListener(MapActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClickMapPoi(MapPoi poi) {
        if (poi != null) {
            String title = "";
            title = poi.strText;
            Toast.makeText(activity, title, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetCurrentMap(Bitmap map) {
        activity.progressHandler.sendEmptyMessage(2);
        // The name is the current date, a dash and random digits from CommonUtil, and the same
        // name is returned as locationName.
        String defaultPicName = CommonUtil.currentDate() + "-" + CommonUtil.randomDigits(10, 10);
        String picName = "/hnz/meteorShower/cache/location/" + defaultPicName;
        File jpgFile = new File(FileUtil.getPicturePath(picName));
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(jpgFile);
            Rect outRect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            //窗口空间
            int screenHeight = outRect.top;
            // The crop is a square of side width/3, centered horizontally. For example, width 720,
            // height 1280 and top 50 give x=360-120=240, y=640-120-25-100=395 and side 240.
            Bitmap finalBitmap = Bitmap.createBitmap(map, Integer.parseInt(ScreenSize.size[0] / 2 + "") - (ScreenSize.size[0] / 6),
                    Integer.parseInt(ScreenSize.size[1] / 2 + "") - (ScreenSize.size[0] / 6) - screenHeight / 2 - 100, ScreenSize.size[0] / 3, ScreenSize.size[0] / 3);
            activity.mapBytes = BitmapUtil.bitmapToBytes(finalBitmap);
            // JPEG quality is 80, and the finally block closes the stream however compression
            // ends.
            if (finalBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The result is built and returned even when a file error was only printed above.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", activity.latitude);
        bundle.putDouble("lon", activity.longitude);
        bundle.putByteArray("map", activity.mapBytes);
        bundle.putString("path", picName);
        bundle.putString("locationName", defaultPicName);
        intent.putExtra("data", bundle);
        // Result code 0 with everything under the "data" bundle, and the activity finishes right
        // after.
        activity.setResult(0, intent);
        activity.finish();
    }

    @Override
    public void onMapAnimationFinish() {

    }

    @Override
    public void onMapMoveFinish() {

    }

}
