/*
 * On a progress-dialog cancel, calls the feedback screen's onPause then onResume directly,
 * rerunning that code in this order.
 */
package com.torbevio.video.ui.more;

import com.torbevio.video.ui.widget.ProgressDialog.ProgressDialogCancleLinster;

final class FeedbackCancelListener implements ProgressDialogCancleLinster {
	final FeedbackUi feedbackUi;

	FeedbackCancelListener(FeedbackUi feedbackUi) {
		this.feedbackUi = feedbackUi;
	}

	@Override
	public final void cancleSuccess() {
		feedbackUi.onPause();
		feedbackUi.onResume();
	}
}
