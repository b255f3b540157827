/*
 * Receives the album-list reply for PersonalPhotoFragment, shows it in the photo grid and mirrors
 * it into the local AlbumStore. Codes 1 to 3 show network toasts, and code 4 carries a
 * ResponseData holding the album list.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.adapter.PhotoAlbumAdapter;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.AlbumList;
import com.evnoza.uitl.AppConstants;
import com.evnoza.app.agreement.R;

import java.util.ArrayList;

class AlbumListHandler extends Handler {
    final PersonalPhotoFragment owner;

    AlbumListHandler(PersonalPhotoFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(android.os.Message msg) {

            // This is sent before the switch, so the progress handler gets code 2 for errors as
            // well as for successful replies.
            owner.progressHandler.sendEmptyMessage(2);

            switch (msg.what) {
            case 1:
                   Toast.makeText(owner.activity, R.string.net_err, 2000).show();
            break;
            case 2:
                   Toast.makeText(owner.activity, R.string.no_avilable_net, 2000).show();
                break;
            case 3:
                   Toast.makeText(owner.activity, R.string.net_err, 2000).show();
                break;
            case 4:
            	ResponseData  data = (ResponseData)msg.obj;
            	AlbumList   r =  data.getAlbumList();
            	
            	if(r !=null){
            		if(r.getState() == 1000){
                		ArrayList list = r.getPhotoList();
                		// With both a list and an adapter, the existing adapter is updated in
                		// place. Otherwise a new adapter is built, possibly around a null list,
                		// and the fragment's albums field keeps its old value.
                		if(list!=null&&owner.adapter!=null){
                			owner.adapter.setPhotos(list);
                			owner.albums = list;
                			owner.adapter.notifyDataSetChanged();
                		}else{
                			owner.adapter = new PhotoAlbumAdapter(owner.activity, list, owner.imageLoader);
                			owner.photoGrid.setAdapter(owner.adapter);
                		}
                		// The user's cached albums are deleted before the new list is inserted, so
                		// the store matches the server. A state other than 1000 clears the cache
                		// without inserting anything.
                		owner.albumStore.deleteAlbumsByUser(AppConstants.helpTypeCode,owner.getActivity());
                    	owner.albumStore.insertAlbums(list, owner.getActivity());
                	}else{
                		owner.albumStore.deleteAlbumsByUser(AppConstants.helpTypeCode,owner.getActivity());
                	}	
            	}
                break;
            default:
                    break;
            }
    }
}
