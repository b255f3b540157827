/*
 * Runnable that closes the owner's dialog when it runs, and does nothing if the dialog is already
 * hidden.
 */
package com.evnoza.profile;

class DelayedDismissTask implements Runnable {
	final MessageEditFragment owner;

	DelayedDismissTask(MessageEditFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
	}
}
