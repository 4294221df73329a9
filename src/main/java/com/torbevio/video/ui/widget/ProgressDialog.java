package com.torbevio.video.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentara.video.R;

import io.vov.vitamio.utils.Log;

/**
 * 进度条
 */

public class ProgressDialog extends Dialog
{
	/**
	 * One shared instance. show creates it only when none exists, and cancle clears it.
	 */
	private static ProgressDialog progressDialog;
	private static int default_width = 150;
	private static int defualt_heigth = 150;
	/**
	 * Static, so each show with a listener replaces any earlier one.
	 */
	private static ProgressDialogCancleLinster cancleLinster;
	/**
	 * Width and height are in dp and scaled by density below.
	 */
	public ProgressDialog(Context context)
	{
		this(context,default_width,defualt_heigth,R.layout.progressdialog,R.style.Theme_ProgressDialog, null);
	}

	public ProgressDialog(Context context, String strMessage)
	{
		this(context,default_width,defualt_heigth,R.layout.progressdialog,R.style.Theme_ProgressDialog,strMessage);
	}

	public ProgressDialog(Context context,int width,int height, int layout, int style,String message)
	{
		super(context, style);
		// set content
		setContentView(layout);
		// set window params
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// set width,height by density and gravity
		float density = getDensity(context);
		// For example, 150 dp at density 2.0 gives 300 pixels.
		params.width = (int)(width*density);
		params.height = (int)(height*density);
		params.gravity = Gravity.CENTER;
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setAttributes(params);

		TextView tvMsg = (TextView) findViewById(R.id.message);
		if (tvMsg != null)
		{
			if (message != null && !message.equals(""))
			{
				tvMsg.setVisibility(View.VISIBLE);
				tvMsg.setText(message);
				
			}
			else
			{
				tvMsg.setVisibility(View.GONE);
			}
		}
	}

	public static void cancle(boolean notifyListener)
	{
		// Does nothing when no dialog exists.
		if (progressDialog == null || progressDialog.getContext() == null)
			return;
		// Exceptions from dismiss are swallowed (e.g. the window is already gone); the instance
		// is cleared and the listener runs all the same.
		try
		{
			progressDialog.dismiss();
			progressDialog.cancel();
		}
		catch (Exception e)
		{
		}
		progressDialog = null;
		// The listener belongs to the closed dialog, so it is cleared. It runs only for a true
		// notifyListener, which onBackPressed passes. SearchUi passes false when its response arrives.
		ProgressDialogCancleLinster linster = cancleLinster;
		cancleLinster = null;
		if(linster != null && notifyListener){
			linster.cancleSuccess();
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Back both closes the dialog and notifies the listener.
		cancle(true);
	}
	/** 
	 * Get the screen density scale factor
	 * "dip: A virtual display size, approximately equal to one pixel at density 160 dpi.
	 * Actual pixel values computed by multiplying this value times the true scale factor."
	 * @return the screen density scale factor
	 */
	private float getDensity(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.density;
	}
	public static void show(Context context,boolean cancelable)
	{
		// The context and cancelable are used only on first creation. Later calls reuse the existing
		// dialog and its cancelable setting.
		if (progressDialog == null && context != null)
		{
			progressDialog = new ProgressDialog(context);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					if (dialog != null) {
						try
						{
							dialog.dismiss();
							dialog.cancel();
						}
						catch (Exception e)
						{
						}
					}
				}
			});
			progressDialog.setCancelable(cancelable);
		}
		if(progressDialog != null && !progressDialog.isShowing())
		{
			try
			{
				progressDialog.show();
			}
			catch (Exception e)
			{
			}
		}
	}
	public static void show(Context context,boolean cancelable,String message,ProgressDialogCancleLinster cancleLinster)
	{
		// The listener is stored even when an existing dialog is reused.
		ProgressDialog.cancleLinster = cancleLinster ;
		if (progressDialog == null && context != null)
		{
			progressDialog = new ProgressDialog(context,message);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					if (dialog != null)
					{
						try
						{
							dialog.dismiss();
							dialog.cancel();
						}
						catch (Exception e)
						{
							Log.e("dialog------", "dd");
						}

					}
				}
			});
			progressDialog.setCancelable(cancelable);
		}
		// Shown only when not already showing. Exceptions from show are dropped.
		if(progressDialog != null && !progressDialog.isShowing())
		{
			try
			{
				progressDialog.show();
			}
			catch (Exception e)
			{
			}
		}
	}
	public interface ProgressDialogCancleLinster{
		public void cancleSuccess() ;
	}
}
