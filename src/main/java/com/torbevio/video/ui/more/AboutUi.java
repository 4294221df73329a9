/*
 * Shows a static about screen: three underlined text links each open WebviewUi with a fixed page
 * address and a title, and a group row tries to hand a custom-scheme URI to whatever installed app
 * can open it. initViews sets up the shared title bar and registers this activity as the click
 * listener for all four views, so onClick dispatches on the view id.
 */
package com.torbevio.video.ui.more;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.play.WebviewUi;

import org.apache.http.Header;

public class AboutUi extends BaseTitleActivity implements View.OnClickListener {

	private TextView statementView;
	private TextView copyrightView;
	private TextView serviceView;
	private LinearLayout qqGroupLayout;

	@Override
	protected final void initViews() {
		setContentView(R.layout.about_ui);
		hideLeftIcon();
		hideDownload();
		setSearchIconVisible(false);
		setMoreVisible(false);
		setSearchLayoutVisible(false);
		showLeftBack();
		setLeftText(R.string.setting_ui_title_7);

		qqGroupLayout = (LinearLayout) findViewById(R.id.qqgroup_ll);
		statementView = (TextView) findViewById(R.id.statement_view);
		copyrightView = (TextView) findViewById(R.id.copyright_view);
		serviceView = (TextView) findViewById(R.id.service_view);
		// setFlags replaces the paint's whole flag set with the underline flag alone rather than
		// adding it to the existing flags.
		statementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		copyrightView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		serviceView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		statementView.setOnClickListener(this);
		copyrightView.setOnClickListener(this);
		serviceView.setOnClickListener(this);
		qqGroupLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each link case builds the same kind of intent, with the page address under the key path
		// and the bar heading under the key title (for example 特别声明 for the statement link).
		Intent intent = null;
		switch (v.getId()) {
		case R.id.statement_view:
			intent = new Intent(this, WebviewUi.class);
			intent.putExtra("path",
					"http://www.about-pages.example/statement.html");
			intent.putExtra("title", "特别声明");
			startActivity(intent);
			break;
		case R.id.copyright_view:
			intent = new Intent(this, WebviewUi.class);
			intent.putExtra("path",
					"http://www.about-pages.example/copyright.html");
			intent.putExtra("title", "版权保护投诉指引");
			startActivity(intent);
			break;
		case R.id.service_view:
			intent = new Intent(this, WebviewUi.class);
			intent.putExtra("path",
					"http://www.about-pages.example/agreement.html");
			intent.putExtra("title", "软件许可及服务协议");
			startActivity(intent);
			break;
		case R.id.qqgroup_ll:
			joinQqGroup();
			break;
		default:
			break;
		}
	}

	/**
	 * Both request callbacks are empty because no code in this screen sends a request.
	 */
	@Override
	public void onRequestSuccess(int requestCode, int statusCode,
			Header[] headers, String response) {

	}

	@Override
	public void onRequestFailure(int requestCode, int statusCode,
			Header[] headers, String data) {

	}

	/**
	 * The intent carries only data, with no action or component, so Android resolves it by the
	 * URI's scheme; if no installed app handles it, startActivity throws, the exception is caught
	 * and the method returns false.
	 */
	private boolean joinQqGroup() {
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"));
		try {
			startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
