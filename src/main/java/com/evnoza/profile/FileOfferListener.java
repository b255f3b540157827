package com.evnoza.profile;

import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;

import com.evnoza.uitl.FileUtil;

import java.io.File;

/**
 * A file offered over XMPP while the chat is shown: the chat keeps the offer and where it would be
 * saved (the chat folder, under the offered name), and asks whether to receive it (what 5).
 */
class FileOfferListener implements FileTransferListener {
	final ChatMessageFragment chatFragment;

	FileOfferListener(ChatMessageFragment chatFragment) {
		this.chatFragment = chatFragment;
	}

	@Override
	public void fileTransferRequest(FileTransferRequest request) {
		chatFragment.smackConnection = request;
		String fileName = new File(String.valueOf(request.getFileName()).replace('\\', '/')).getName();
		chatFragment.cacheFile = new File(FileUtil.getPicturePath("/hnz/meteorShower/chat/" + fileName));
		chatFragment.timerHandler.sendEmptyMessage(5);
	}
}
