/*
 * Shows one ad's banner image in a centred overlay window that is 120 dp narrower than the screen
 * and almost square. refresh loads the image through ImageLoader, and PopupImageCallback shows it
 * when an asynchronous load finishes. showImage reveals the window and broadcasts a show event.
 * For delays over a second, it also schedules PopupHandler's message 21, which recycles the image
 * and hides the window. Clicking the image opens the ad's action and broadcasts a click flagged
 * with whether the ad's key is exit. The close button only hides the window.
 */
package com.fentara.video.adui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentara.video.LagG;
import com.fentara.video.data.AppSettings;
import com.fentara.video.data.Constants;
import com.fentara.video.data.NotificationInfo;
import com.fentara.video.image.ImageLoader;

public class PopupAd implements View.OnClickListener {

	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private ImageView imageView;
	Bitmap image;
	Handler handler;
	private ImageView closeButton;
	private NotificationInfo ad;
	private Context context;
	RelativeLayout container;
	private boolean exit;

	/**
	 * Requires a non-null ad, because its key is read right here. Only the application context is
	 * kept.
	 */
	public PopupAd(Context context, NotificationInfo ad) {
		handler = new PopupHandler(this);
		this.context = context.getApplicationContext();
		this.ad = ad;
		this.exit = "exit".equals(this.ad.key);
		setupViews();
	}

	// set up views.
	private void setupViews() {
		int screenWidth = AppSettings.getInstance(context).getScreenWidth();

		container = new RelativeLayout(context);
		container.setBackgroundColor(Color.parseColor("#ff9933"));
		ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(containerParams);

		// window main view.
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setOnClickListener(this);

		// close button.
		closeButton = new ImageView(context);
		closeButton.setOnClickListener(this);
		closeButton.setImageBitmap(ImageLoader.loadAssetBitmap(context,
				"close.png"));

		ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The image is added before the close button, so the button draws on top of it.
		container.addView(imageView, imageParams);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				ImageLoader.dipToPx(context, 30.0F),
				ImageLoader.dipToPx(context, 30.0F));
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.setMargins(0, 8, 8, 0);
		container.addView(closeButton, closeParams);

		// window params.
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		windowParams = new WindowManager.LayoutParams();
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		windowParams.gravity = Gravity.CENTER;
		windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		windowParams.format = PixelFormat.RGBA_8888;

		// Example: on a 1080 px screen where 120 dp comes to 360 px, the window is 720 px wide and
		// 700 px tall. The height is always 20 px less than the width.
		windowParams.width = screenWidth - ImageLoader.dipToPx(context, 120.0F);
		windowParams.height = windowParams.width - 20;

		container.setVisibility(View.GONE);
		windowManager.addView(container, windowParams);
	}

	private void updateImage() {
		// hide ads if ad not exist.
		if (ad == null) {
			if (image != null && !image.isRecycled()) {
				image.recycle();
				image = null;
			}
			if (container.getVisibility() == View.VISIBLE) {
				container.setVisibility(View.GONE);
			}
			return;
		}
		// A missing banner URL leaves the window as it is.
		if (TextUtils.isEmpty(ad.banner)) {
			return;
		}

		ImageLoader.logDebug("screen img show now.......");
		// The return value of loadBitmapAsync is shown at once. When it is not a usable bitmap,
		// showImage hides the window, and PopupImageCallback calls showImage again with the bitmap
		// it later receives.
		image = ImageLoader.loadBitmapAsync(ad.banner, handler,
				new PopupImageCallback(this));
		showImage();

	}

	final void showImage() {
		if (image != null && !image.isRecycled()) {
			imageView.setImageBitmap(image);
			// Delays of 1000 ms or less schedule no automatic hide, so the popup stays up until it
			// is clicked, closed or scheduleHide runs.
			if (ad.delay > 1000) {
				// an earlier show's pending hide must not cut this one short.
				handler.removeMessages(21);
				handler.sendEmptyMessageDelayed(21, ad.delay);
			}
			container.setVisibility(View.VISIBLE);

			Intent broadcast = new Intent(Constants.ACTION_AD_EVENT);
			broadcast.putExtra("aid", ad.id);
			broadcast.putExtra("type", "show");
			context.sendBroadcast(broadcast);
		} else {
			ImageLoader.logDebug("can not load screen img-->" + ad.banner);
			imageView.setImageBitmap(null);

			if (container.getVisibility() == View.VISIBLE) {
				container.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Posts message 21 at once, so the hide and the bitmap recycle run on the handler's thread,
	 * just as a timed hide does.
	 */
	public void scheduleHide() {
		handler.sendEmptyMessage(21);
	}

	public void refresh() {
		updateImage();
	}

	@Override
	public void onClick(View v) {
		if (v == imageView) {
			if (ad == null || TextUtils.isEmpty(ad.action))
				return;
			Intent intent = new Intent(context, LagG.class);
			intent.putExtra("url", ad.action);
			ImageLoader.logDebug("isExit--->" + exit);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			if (container.getVisibility() == View.VISIBLE) {
				container.setVisibility(View.GONE);
			}

			Intent broadcast = new Intent(Constants.ACTION_AD_EVENT);
			broadcast.putExtra("aid", ad.id);
			broadcast.putExtra("type", "click");
			// Tells receivers whether this ad's key was exit, which was fixed at construction.
			broadcast.putExtra("isExit", exit);
			context.sendBroadcast(broadcast);

		} else if (v == closeButton) {
			// Closing only hides the window. The bitmap is recycled only by message 21 or by a
			// refresh with no ad.
			if (container.getVisibility() == View.VISIBLE) {
				container.setVisibility(View.GONE);
			}
		}
	}
}
