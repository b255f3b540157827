/*
 * Holds attribute id arrays for custom views, each followed by the index of every attribute within
 * that array. Each index constant is a position in the TypedArray that obtainStyledAttributes
 * returns for its array, so it must match its entry's place.
 */
package com.evnoza.app.agreement;

public final class Styleable {

    public static final int[] CircleProgressBar = {
    	2130771968, 
    	2130771969,
    	2130771970,
    	2130771971,
    	2130771972
    }; 
    public static final int CircleProgressBar_max = 0; 
    public static final int CircleProgressBar_fill = 1; 
    public static final int CircleProgressBar_Paint_Width= 2; 
    public static final int CircleProgressBar_Paint_Color= 3; 
    public static final int CircleProgressBar_Inside_Interval = 4; 
    
    
	public static final int[] RoundAngleImageView = {
		2130771973, 
		2130771974};
	/**
	 * roundHeight is index 1 and roundWidth index 0, following the array order rather than the
	 * declaration order here.
	 */
	public static final int RoundAngleImageView_roundHeight = 1;
	public static final int RoundAngleImageView_roundWidth = 0;
	
	public final static int[] auto3d = { 
		2130771975 
	    };
	public final static int auto3d_textSize = 0;
	
	public final static int[] PullToRefresh = { 
		2130771976, 
		2130771977, 
		2130771978, 
		2130771979,
	};

	public final static int PullToRefresh_adapterViewBackground = 0;

	public final static int PullToRefresh_headerBackground = 1;

	public final static int PullToRefresh_headerTextColor = 2;

	public static final int PullToRefresh_mode = 3;

}
