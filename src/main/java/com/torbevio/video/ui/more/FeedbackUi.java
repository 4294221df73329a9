/*
 * Lets the user submit feedback and lists earlier feedback entries fetched from the server.
 * initViews wires FeedbackCommitListener, which posts with code 0, and immediately loads the list
 * with code 1; both responses arrive in the request callbacks, which branch on that code. A
 * successful submit clears the input and reloads the list, so new feedback appears without leaving
 * the screen.
 */
package com.torbevio.video.ui.more;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.fentara.video.R;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.helper.JsonHelper;
import com.torbevio.video.model.Feedback;
import com.torbevio.video.ui.adapter.FeedbackAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.LogLevel;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.ToastType;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FeedbackUi extends BaseTitleActivity {

	/**
	 * Package-visible because FeedbackCommitListener reads the typed text from it.
	 */
	EditText feedbackEdit;
	private Button commitButton;
	private ListView feedbackListView;
	private FeedbackAdapter feedbackAdapter;
	private List feedbackList = new ArrayList();
	/**
	 * The paging values never change, so every load sends pageNo 1 and pageCount 36.
	 */
	private int pageNo = 1;
	private int pageCount = 36;

	@Override
	protected final void initViews() {
		setContentView(R.layout.feedback_ui);
		hideLeftIcon();
		hideDownload();
		setSearchIconVisible(false);
		setMoreVisible(false);
		showLeftBack();
		setSearchLayoutVisible(false);
		setLeftText(R.string.main_menu_feedback);
		feedbackEdit = (EditText) findViewById(R.id.feedbackEditView);
		commitButton = (Button) findViewById(R.id.commit);
		feedbackListView = (ListView) findViewById(R.id.feedback_listview);
		commitButton.setOnClickListener(new FeedbackCommitListener(this));
		loadFeedbacks();
	}

	@Override
	public void onRequestSuccess(int requestCode, int statusCode,
			Header[] headers, String response) {
		Logger.log(LogLevel.INFO, response);
		ProgressDialog.cancle(false);
		if (requestCode == 0) {
			ToastUtil.showToast(R.string.commit_feedback_success, ToastType.OK);
			feedbackEdit.setText("");
			loadFeedbacks();
		} else if (requestCode == 1) {
			// The old list is cleared, the field is then replaced by a new list parsed from the
			// items array, and a fresh adapter is set instead of notifying the old one.
			feedbackList.clear();
			String itemListString = JsonHelper.getString(response, "items");
			feedbackList = JsonHelper.parseArray(itemListString, Feedback.class);
			feedbackAdapter = new FeedbackAdapter(this, feedbackList);
			feedbackListView.setAdapter(feedbackAdapter);
		}
	}

	@Override
	public void onRequestFailure(int requestCode, int statusCode,
			Header[] headers, String data) {
		ProgressDialog.cancle(false);
		// A failed list load (code 1) only dismisses the dialog; no toast is shown for it.
		if (requestCode == 0) {
			ToastUtil.showToast(R.string.commit_feedback_error, ToastType.OK);
		}
	}

	private void loadFeedbacks() {
		// Builds the data value {"pageNo":1,"pageCount":36} by concatenation; both values are
		// ints, so nothing needs quoting.
		RequestParams params = new RequestParams("data", "{\"pageNo\":"
				+ pageNo + ",\"pageCount\":" + pageCount + "}");
		getAsyncHttpControl().send(1,
				"http://media.api-host.example/index.php/feedback/flist",
				HttpMethod.POST, params);
	}

}
