/*
 * Shows a centred, long-duration custom toast with a text and an OK or error icon. The last toast
 * is kept so that a new one cancels it first, leaving at most one on screen.
 */
package com.torbevio.video.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentara.video.R;
import com.torbevio.video.helper.YtvideoApplication;

/**
 * Toast 封装类
 * 
 * 
 */
public final class ToastUtil {

	private static Toast toast;

	/**
	 * An int argument resolves a string resource, whereas a boxed Integer would go to the Object
	 * overload and show its number.
	 */
	public static void showToast(int message, ToastType type) {
		String msg = YtvideoApplication.getInstance().getResources().getString(message);
		showToast(msg, type);
	}

	public static void showToast(Object data, ToastType type) {
		// Null, or a value equal to "", shows nothing and leaves any current toast alone.
		if (!CommonUtil.isEmpty(data)) {
			if (toast != null) {
				toast.cancel();
			}
			LayoutInflater inflater = LayoutInflater.from(YtvideoApplication.getInstance());
			View toastView = inflater.inflate(R.layout.toast, null);
			TextView textView = (TextView) toastView.findViewById(R.id.tv_message);
			ImageView image = (ImageView) toastView.findViewById(R.id.iv_toast);
			image.setVisibility(View.VISIBLE);

			switch (type) {
			case OK:
				image.setBackgroundResource(R.drawable.toast_ok);
				break;
			case ERROR:
				image.setBackgroundResource(R.drawable.toast_error);
				break;
			default:
				break;
			}

			textView.setText(data.toString());
			toast = new Toast(YtvideoApplication.getInstance());
			toast.setView(toastView);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
		}
	}

}
