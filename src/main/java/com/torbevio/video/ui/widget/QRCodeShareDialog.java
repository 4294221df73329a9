/*
 * Shows the QR-code share layout as a dialog and closes it when the layout's close button is
 * tapped. The button is looked up in onCreate, which runs when the dialog is first shown.
 */
package com.torbevio.video.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fentara.video.R;

public class QRCodeShareDialog extends Dialog{

	private View closeBtn;

	public QRCodeShareDialog(Context context) {
		super(context);
	}

	public QRCodeShareDialog(Context context, int theme) {
		super(context, R.style.dialog);
	}

	/**
	 * Does nothing unless the dialog is on screen, so a repeated tap on close is harmless.
	 */
	public void cancelDialog() {
		if (isShowing()) {
			cancel();
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_code_share_ui);
		
		closeBtn = findViewById(R.id.qr_close_btn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelDialog();
			}
		});
	}

}
