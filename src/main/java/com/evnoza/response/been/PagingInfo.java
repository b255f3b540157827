/*
 * Holds a reply's state code and content text together with a page index and page size. The ints
 * start at 0 until set, and nothing checks their range.
 */
package com.evnoza.response.been;

public class PagingInfo {
	private int state;
	private String content;
	private int pageIndex;
	private int pageSize;
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getPageSize() {
		return pageSize;
	}
	
}
