/*
 * Builds alert and progress popups through the nested Builder, which inflates the alert window
 * layout. The Builder collects the message, progress flag, focus, cancelable flag and dismiss
 * listener. create then shows only the parts of the layout those settings ask for. showAtLocation
 * defers showing until the parent has a window token. dismiss swallows any error, so both can be
 * called while windows attach and detach.
 */
package com.torbevio.video.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentara.video.R;

public class YtvideoAlertWindow extends PopupWindow {

	public YtvideoAlertWindow() {
		super();
	}

	public YtvideoAlertWindow(Context context) {
		super(context);
	}

	public YtvideoAlertWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public YtvideoAlertWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YtvideoAlertWindow(int width, int height) {
		super(width, height);
	}

	public YtvideoAlertWindow(View contentView) {
		super(contentView);
	}

	public YtvideoAlertWindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}

	public YtvideoAlertWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
	}

	// Errors while dismissing (e.g. the window is already detached) are ignored
	public void dismiss(){
		try {
			super.dismiss();
		} catch (Throwable e) {
		}
	}
	
	public void showAtBottom(View parent) {
		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	public void showAtCenter(View parent) {
		this.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	@Override
	public void showAtLocation(final View parent, final int gravity, final int x, final int y) {
		if (parent == null) {
			throw new IllegalArgumentException("parent is null");
		}
		// A parent without a window token is not attached yet. Showing at that point would fail,
		// so the show is posted to the parent's queue instead.
		final boolean isAttachedWindow = parent.getWindowToken() != null;
		if (isAttachedWindow) {
			super.showAtLocation(parent, gravity, x, y);
		} else {
			parent.post(new Runnable() {
				public void run() {
					// The token is checked again when the posted run executes; if the parent is
					// still unattached, the popup is never shown.
					if (parent.getWindowToken() != null) {
						// Calls the PopupWindow implementation directly so this override is not
						// entered again.
						YtvideoAlertWindow.super.showAtLocation(parent, gravity, x, y);
					}
				}
			});
		}
	}

	/**
	 * Each setter returns the builder for chaining; nothing is inflated until create.
	 */
	public static class Builder {

		private boolean mCancelable = true;
		private boolean mFocusable = true;
		private CharSequence mMessage;
		private PopupWindow.OnDismissListener mOnDismissListener;
		private boolean mProgress;
		private final Context mContext;

		public Builder(Context context) {
			mContext = context;
		}

		public YtvideoAlertWindow create() {
			final View layout = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_window, null);
			final YtvideoAlertWindow aw = new YtvideoAlertWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			aw.setFocusable(mFocusable);
			if (mCancelable) {
				// Only cancelable windows get a transparent background; on older API levels
				// PopupWindow relies on a background to handle outside touches and the back key.
				aw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			
			if (mOnDismissListener != null) {
				aw.setOnDismissListener(mOnDismissListener);
			}
			
			View progressBarContainer = layout.findViewById(R.id.v_alert_window_progress_container);
			
			// With a message, the text container is shown and its spinner follows mProgress.
			// Without one, the standalone progress container is shown only if progress was
			// requested. With neither set, the layout stays as inflated.
			if (mMessage != null) {
				final View progressBarTextContainer = layout.findViewById(R.id.v_alert_window_progress_with_text_container);
				ViewUtils.setGone(progressBarTextContainer, false);
				final TextView tv = (TextView) ViewUtils.setGone(progressBarTextContainer.findViewById(R.id.tv_alert_window_message), false);
				tv.setText(mMessage);
				final View pb = layout.findViewById(R.id.pb_alert_window_progress);
				ViewUtils.setGone(pb, !mProgress);
			} else if (mProgress) {
				ViewUtils.setGone(layout.findViewById(R.id.v_alert_window_progress_container), false);
			}
			return aw;
		}

		public Builder setCancelable(boolean cancelable) {
			mCancelable = cancelable;
			return this;
		}

		public Builder setFocusable(boolean focusable) {
			mFocusable = focusable;
			return this;
		}

		public Builder setMessage(int message) {
			// The string resource is resolved immediately with the builder's context.
			mMessage = mContext.getText(message);
			return this;
		}

		public Builder setMessage(CharSequence message) {
			mMessage = message;
			return this;
		}

		public Builder setOnDismissListener(PopupWindow.OnDismissListener l) {
			mOnDismissListener = l;
			return this;
		}

		/**
		 * There is no setter to clear this flag once it is set.
		 */
		public Builder setProgress() {
			mProgress = true;
			return this;
		}

		public YtvideoAlertWindow showAtCenter(View parent) {
			// Each call builds a new window, so repeated calls create separate popups.
			final YtvideoAlertWindow aw = create();
			aw.showAtCenter(parent);
			return aw;
		}
	}
}
