/*
 * Handler that ignores the message's contents: any message posts a JSON request with code 100 and
 * an empty body through the activity's async HTTP control.
 */
package com.torbevio.video.ui.main;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {

	final MainUiActivity activity;

	MainHandler(MainUiActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		activity.getAsyncHttpControl().postJson(100, "http://media.example/index.php/home",
				"");
	}
}
