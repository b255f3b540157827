/*
 * A no-argument action that a dialog button runs after the dialog closes.
 */
package com.evnoza.shower.dialog;

public interface Callback{
	public void perform();
}
