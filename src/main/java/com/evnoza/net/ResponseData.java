/*
 * Holds the result of one network reply: a set of optional parsed payloads (lists, paging, user,
 * album, tag, stats, item and wish data) plus status fields. Each field is filled by its setter
 * and read back unchanged. Nothing is derived or checked, so a payload that was never set reads as
 * null and code reads as -1. ReportHandler uses only getResult, reading the content of that
 * response.
 */
package com.evnoza.net;

import com.evnoza.response.been.AlbumList;
import com.evnoza.response.been.CodeMessage;
import com.evnoza.response.been.ItemInfo;
import com.evnoza.response.been.ItemListResult;
import com.evnoza.response.been.ItemsResult;
import com.evnoza.response.been.ListHolder;
import com.evnoza.response.been.ListResponse;
import com.evnoza.response.been.ListResult;
import com.evnoza.response.been.ModelListResult;
import com.evnoza.response.been.PagingInfo;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.response.been.StatsInfo;
import com.evnoza.response.been.TagList;
import com.evnoza.response.been.TextInfo;
import com.evnoza.response.been.UserDetailResult;
import com.evnoza.response.been.UserLoginInfo;
import com.evnoza.response.been.WishDetailInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class ResponseData {
	/**
	 * False until setSuccess is called, so a reply whose status was never written reads as
	 * unsuccessful.
	 */
	private boolean success;
	private CodeMessage codeMessage;
	private String message;
	private byte[] body;
	/**
	 * Package-private, so classes in the net package can set it without going through setHeaders.
	 */
	HashMap headers;
	private ListResponse listResponse;
	/**
	 * Untyped list. Callers cast its elements, so the element type depends on whoever called
	 * setList.
	 */
	private ArrayList list; 
	private ListResult listResult;
	private UserLoginInfo userLoginInfo;
	private RegCheckNumResponse result;
	private PagingInfo pagingInfo;
	private TextInfo textInfo;
	private ItemsResult itemsResult;
	private AlbumList albumList;
	private UserDetailResult userDetailResult;
	private ModelListResult modelListResult;
	private ItemListResult itemListResult;
	private TagList tagList;
	private StatsInfo statsInfo;
	/**
	 * -1 means no code has been set; any value passed to setCode replaces it.
	 */
	int code = -1;
	private String detail;
	/**
	 * Package-private like headers and code, so net-package code can read it directly as well as
	 * through getItemInfo.
	 */
	ItemInfo itemInfo;
	private ListHolder listHolder;
	private WishDetailInfo wishDetailInfo;
	
	
	/**
	 * Read by ReportHandler for message code 4; a null here makes it show no toast.
	 */
	public RegCheckNumResponse getResult() {
		return result;
	}
	public void setCode(int code) {
		this.code = code;
	}
	
	public void setAlbumList(AlbumList albumList) {
		this.albumList = albumList;
	}

	public void setListHolder(ListHolder listHolder) {
		this.listHolder = listHolder;
	}

	public void setListResult(ListResult listResult) {
		this.listResult = listResult;
	}
	public void setModelListResult(ModelListResult modelListResult) {
		this.modelListResult = modelListResult; 
	}
	public void setItemListResult(ItemListResult itemListResult) {
        this.itemListResult = itemListResult;
    }
	public void setCodeMessage(CodeMessage codeMessage) {
		this.codeMessage = codeMessage;
	}
	/**
     * @param textInfo the textInfo to set
     */
    public void setTextInfo(TextInfo textInfo) {
        this.textInfo = textInfo;
    }
	public void setTagList(TagList tagList) {
		this.tagList = tagList;
	}
	public void setStatsInfo(StatsInfo statsInfo) {
	    this.statsInfo = statsInfo;
	}
	
	public void setPagingInfo(PagingInfo pagingInfo) {
		this.pagingInfo = pagingInfo;
	}
	public void setListResponse(ListResponse listResponse) {
		this.listResponse = listResponse;
	}
	
	/**
	 * Stores the parsed reply of report-style requests; the object's state and content fields are
	 * what ReportHandler displays.
	 */
	public void setResult(RegCheckNumResponse result) {
		this.result = result;
	}
	/**
     * @param userDetailResult the userDetailResult to set
     */
    public void setUserDetailResult(UserDetailResult userDetailResult) {
        this.userDetailResult = userDetailResult;
    }
    /**
     * @param userLoginInfo the userLoginInfo to set
     */
    public void setUserLoginInfo(UserLoginInfo userLoginInfo) {
        this.userLoginInfo = userLoginInfo;
    }
    public void setItemsResult(ItemsResult itemsResult) {
		this.itemsResult = itemsResult;
	}
	public void setWishDetailInfo(WishDetailInfo wishDetailInfo) {
        this.wishDetailInfo = wishDetailInfo;
    }
	public void setItemInfo(ItemInfo itemInfo) {
		this.itemInfo = itemInfo;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * The caller's list is kept by reference, so later changes to it show through getList.
	 */
	public void setList(ArrayList list) {
		this.list = list;
	}
	/**
	 * Like the list, the map is stored as given, not copied.
	 */
	public void setHeaders(HashMap headers) {
		this.headers = headers;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	/**
	 * The array is stored without copying, so the caller's later writes to it change this object's
	 * body.
	 */
	public void setBody(byte[] body) {
		this.body = body;
	}
	
	public AlbumList getAlbumList() {
		return albumList;
	}

	
	public void setDetail(String detail) {
		this.detail = detail;
	}
	/**
     * @return the textInfo
     */
    public TextInfo getTextInfo() {
        return textInfo;
    }
	public StatsInfo getStatsInfo() {
        return statsInfo;
    }
	
	public ListResult getListResult() {
		return listResult;
	}
	
	public ListResponse getListResponse() {
		return listResponse;
	}
	/**
     * @return the userLoginInfo
     */
    public UserLoginInfo getUserLoginInfo() {
        return userLoginInfo;
    }
	
	public PagingInfo getPagingInfo() {
		return pagingInfo;
	}
	
	public ItemsResult getItemsResult() {
		return itemsResult;
	}
	public WishDetailInfo getWishDetailInfo() {
        return wishDetailInfo;
    }
	
	public TagList getTagList() {
        return tagList;
    }
	/**
     * @return the itemListRsult
     */
    public ItemListResult getItemListResult() {
        return itemListResult;
    }
    /**
     * @return the userDetailResult
     */
    public UserDetailResult getUserDetailResult() {
        return userDetailResult;
    }
    public String getMessage() {
		return message;
	}
	
	public ModelListResult getModelListResult() {
		return modelListResult;
	}
	
	/**
	 * Getters hand back the stored references themselves; a caller that changes a returned list or
	 * map changes this object's contents.
	 */
	public ArrayList getList() {
		return list;
	}
	
	public HashMap getHeaders() {
		return headers;
	}
	
	public boolean isSuccess() {
		return success;
	}
	
	
	
	public ItemInfo getItemInfo() {
		return itemInfo;
	}
	
	
	public int getCode() {
		return code;
	}
	
	
}
