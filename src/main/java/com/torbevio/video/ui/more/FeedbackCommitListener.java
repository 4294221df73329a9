/*
 * Handles the submit button on the feedback screen: non-empty text is posted as a JSON body under
 * the data parameter with request code 0, which FeedbackUi's callbacks use to tell it apart from
 * the list load.
 */
package com.torbevio.video.ui.more;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.fentara.video.R;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.CommonUtil;
import com.torbevio.video.util.KeyboardUtil;
import com.torbevio.video.util.ToastType;
import com.torbevio.video.util.ToastUtil;

import org.json.JSONObject;

final class FeedbackCommitListener implements View.OnClickListener {

	final FeedbackUi feedbackUi;

	FeedbackCommitListener(FeedbackUi feedbackUi) {
		this.feedbackUi = feedbackUi;
	}

	@Override
	public final void onClick(View v) {
		// Empty text never reaches the server; only a toast is shown.
		if (!CommonUtil.isEmpty(feedbackUi.feedbackEdit.getText().toString())) {
			KeyboardUtil.hideKeyboard(feedbackUi.searchEdit);
			// The progress dialog is shown before the send so it covers the request; FeedbackUi's
			// success and failure callbacks dismiss it.
			ProgressDialog.show(feedbackUi, false,
					feedbackUi.getString(R.string.loading_text),
					new FeedbackCancelListener(feedbackUi));
			// the user text is quoted so that it cannot break the JSON
			RequestParams params = new RequestParams("data",
					"{\"content\":"
							+ JSONObject.quote(feedbackUi.feedbackEdit.getText().toString())
							+ "}");
			feedbackUi.getAsyncHttpControl()
					.send(0, "http://media.api-host.example/index.php/feedback/add",
							HttpMethod.POST, params);
		} else {
			ToastUtil.showToast(R.string.feedback_is_null, ToastType.OK);
		}
	}

}
