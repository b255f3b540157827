package com.dorvefen.slidingmenu.ranking;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment base with empty hooks for resume, pause, stop, restore, page change, view creation and
 * image release that subclasses override.
 */
public class BaseFragment extends Fragment
{
	/**
	 * Starts false and nothing here sets it.
	 */
	boolean loaded = false;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public List fragments = new ArrayList(); 
	
	public void onResumeState()
	{
	
	}
	public void onPauseState()
	{
		
	}
	public void onStopState()
	{
		
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	public void setUserVisibleHint(boolean flag)
	{
		super.setUserVisibleHint(flag);
	}
	
	
	public void onRestoreState(Bundle b)
	{
	}
	
	public void onPageChanged(int oldPage,int newPage)
	{
		
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		onViewCreated(savedInstanceState);
	}
	/**
	 * Called from onActivityCreated, once the views made in onCreateView exist.
	 */
	public void onViewCreated(Bundle savedInstanceState)
	{
	}
	public void releaseImages()
	{
	}
}
