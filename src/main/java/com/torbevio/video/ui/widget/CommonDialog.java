/*
 * A themed dialog with three modes fixed at construction: a titled list, a tip with confirm and
 * cancel buttons, or a tip with confirm only. setAdapter or setTips stores the content in fields.
 * The views exist only after onCreate runs initView, so show first calls super.show and then
 * copies the stored title, text, adapter and listeners into the views for the current mode. A
 * close button in every mode calls cancelDialog.
 */
package com.torbevio.video.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentara.video.R;

public class CommonDialog extends Dialog {
	/** 对话框的列表显示模式 */
	public static final int DIALOG_LIST = 1;
	/** 对话框的提示显示模式，可选择确认、取消操作 */
	public static final int DIALOG_TIPS = 0;
	/** 确认对话框 */
	public static final int DIALOG_CONFIRM = 2;
	/** 对话框的显示方式 */
	private int mType = DIALOG_TIPS;

	private BaseAdapter mAdapter;
	private ListView mListView;
	private LinearLayout mTipsLL;
	private TextView mTitleTV;
	private TextView mTipsTV;
	private TextView mConfirmTV;
	private TextView mCancelTV;
	private View closeDialogView;
	private View.OnClickListener mConfirmClickListener;
	private View.OnClickListener mCancelClickListener;
	private AdapterView.OnItemClickListener mOnItemClickListener;

	private String mTitle;
	private String mTips;
	private String confirmText;
	private String cancelText;

	/**
	 * Creates a common dialog with the given context.
	 * 
	 * @param context
	 * @param type
	 */
	public CommonDialog(Context context, int type) {
		super(context, R.style.dialog);
		mType = type;

	}

	private void initView() {
		closeDialogView = findViewById(R.id.close_btn);
		mTitleTV = (TextView) findViewById(R.id.tv_title);
		mTipsTV = (TextView) findViewById(R.id.tv_tips);
		mConfirmTV = (TextView) findViewById(R.id.tv_confirm);
		mCancelTV = (TextView) findViewById(R.id.tv_cancel);
		mListView = (ListView) findViewById(R.id.lv_list);
		mTipsLL = (LinearLayout) findViewById(R.id.ll_tips);
		// An unknown type leaves every section as the layout defines it.
		switch (mType) {
		case DIALOG_LIST:
			mListView.setVisibility(View.VISIBLE);
			mTipsLL.setVisibility(View.GONE);
			break;

		case DIALOG_TIPS:
			mListView.setVisibility(View.GONE);
			mTipsLL.setVisibility(View.VISIBLE);
			break;
		case DIALOG_CONFIRM:
			mListView.setVisibility(View.GONE);
			mTipsLL.setVisibility(View.VISIBLE);
			// Confirm mode is the tips layout without the cancel button.
			mCancelTV.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing when the dialog is already hidden; cancel notifies any cancel listener before
	 * the window closes.
	 */
	public void cancelDialog() {
		if (isShowing()) {
			cancel();
			dismiss();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView looks up every view in it.
		setContentView(R.layout.dialog);
		initView();
	}

	/**
	 * @param title
	 * @param adapter
	 * @param onItemClickListener
	 */
	public void setAdapter(String title, BaseAdapter adapter,
			AdapterView.OnItemClickListener onItemClickListener) {
		// Ignored unless both the adapter and the listener are given, so a list dialog keeps
		// whatever it had before.
		if (adapter != null && onItemClickListener != null) {
			mTitle = title;
			mAdapter = adapter;
			mOnItemClickListener = onItemClickListener;
		}
	}

	/**
	 * @param title
	 * @param tips
	 * @param confirmTexts
	 * @param onClickListener
	 */
	public void setTips(String title, String tips,String confirmTexts, View.OnClickListener onClickListener) {
		// Nothing is stored when the listener is null.
		if (onClickListener != null) {
			mTitle = title;
			mTips = tips;
			confirmText = confirmTexts;
			mConfirmClickListener = onClickListener;
		}
	}

	/**
	 * @param title
	 * @param tips
	 * @param confirmTexts
	 * @param canceldText
	 * @param onConfirmClickListener
	 * @param onCancelClickListener
	 */
	public void setTips(String title, String tips,String confirmTexts,String canceldText,
			View.OnClickListener onConfirmClickListener,
			View.OnClickListener onCancelClickListener) {
		// Only the confirm listener is required; a null cancel listener or cancel text is stored
		// as given.
		if (onConfirmClickListener != null) {
			mTitle = title;
			mTips = tips;
			confirmText = confirmTexts;
			cancelText=canceldText;
			mConfirmClickListener = onConfirmClickListener;
			mCancelClickListener = onCancelClickListener;
		}
	}

	@Override
	public void show() {
		// Calling show on a dialog that is already visible reapplies nothing.
		if (!this.isShowing()) {
			// super.show runs onCreate on first display, and that is where the view fields are
			// assigned, so it has to come before the setters below.
			super.show();
			switch (mType) {
			case DIALOG_LIST:
				mTitleTV.setText(mTitle);
				// A list of more than four items gets a fixed height of 520 pixels, which bounds
				// the dialog; shorter lists keep the layout's height.
				if (mAdapter.getCount() > 4) {
					mListView.getLayoutParams().height = 520;
				}
				mListView.setAdapter(mAdapter);
				mListView.setOnItemClickListener(mOnItemClickListener);
				closeDialogView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelDialog();
					}
				});
				break;
			case DIALOG_TIPS:
				mTitleTV.setText(mTitle);
				mTipsTV.setText(mTips);
				mConfirmTV.setText(confirmText);
				// After the four-argument setTips, cancelText is still unset, so the cancel button
				// shows no text.
				mCancelTV.setText(cancelText);
				mConfirmTV.setOnClickListener(mConfirmClickListener);
				mCancelTV.setOnClickListener(mCancelClickListener);
				closeDialogView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelDialog();
					}
				});
				break;
			case DIALOG_CONFIRM:
				mTitleTV.setText(mTitle);
				mTipsTV.setText(mTips);
				mConfirmTV.setText(confirmText);
				mConfirmTV.setOnClickListener(mConfirmClickListener);
				closeDialogView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelDialog();
					}
				});
				break;
			default:
				break;
			}

		}

	}

	public void showDialog() {
		show();
	}
}
