/*
 * Shows a rotating strip of float ads in an overlay window at the top of the screen. The
 * constructor builds the window and adds it hidden. start loads the stored ads on a
 * BannerLoadThread, whose result reaches showAds through BannerHandler. With several ads, a
 * BannerRotateTask posts a rotation every four seconds. The views, ad list, index and current ad
 * are package fields that BannerHandler reads and updates. Shows and clicks are broadcast as ad
 * events carrying the ad id.
 */
package com.fentara.video.adui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentara.video.LagG;
import com.fentara.video.data.AppSettings;
import com.fentara.video.data.Constants;
import com.fentara.video.data.NotificationInfo;
import com.fentara.video.image.ImageLoader;

import java.util.ArrayList;
import java.util.Timer;

public class FloatBanner implements View.OnClickListener {
	
	 
    private WindowManager windowManager;  
    private WindowManager.LayoutParams windowParams;  
    private AppSettings settings;
    ImageView imageView;
    /**
     * Created in the constructor on the calling thread, so construction needs a thread with a
     * Looper, and every banner message runs on that thread.
     */
    Handler handler;
    ArrayList ads = new ArrayList();
    /**
     * Next position BannerHandler will try in ads. It wraps to 0 once it reaches the list size.
     */
    int index = 0;
    Context context;
    RelativeLayout container;
    private ImageView closeButton;  
    private Timer timer;  
    NotificationInfo currentAd;
    private boolean ready = true;

    public FloatBanner(Context context) {  
    	handler = new BannerHandler(this);
    	this.context = context;
    	settings = AppSettings.getInstance(context);
    	setupViews();  
    	
    }
    
    // set up views.  
    private void setupViews() {
    	int width = settings.getScreenWidth();
       
        // window container view. 
        container = new RelativeLayout(context.getApplicationContext());
        ImageLoader.logDebug("banner height--->"+ImageLoader.dipToPx(context, 220.0F));
        AbsListView.LayoutParams containerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParams);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setBackgroundColor(Color.TRANSPARENT);
        container.setOnClickListener(this);
        
        // close button.  
        closeButton = new ImageView(context);
        closeButton.setOnClickListener(this);
        closeButton.setImageBitmap(ImageLoader.loadAssetBitmap(context, "close.png"));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ImageLoader.dipToPx(context, 30.0F), ImageLoader.dipToPx(context, 30.0F));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // These margins are raw pixels, unlike the 30 dp button size.
        closeParams.setMargins(0, 8, 8, 0);
        container.addView(closeButton, closeParams);
        
        // window main view.  
        imageView = new ImageView(context.getApplicationContext());
        AbsListView.LayoutParams imageParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imageParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // at index 0, drawn under the close button added above.
        container.addView(imageView, 0);
        
        // window params.  
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);  
        windowParams = new WindowManager.LayoutParams();  
        // Not focusable and not touch-modal, so keys and touches outside the strip go to whatever
        // lies beneath it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;  
        windowParams.gravity = Gravity.TOP;   
        windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;  
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.width = width;  
        // The width is the stored screen width and the height is 70 dp. The 220 dp value logged
        // above plays no part in the layout.
        windowParams.height = ImageLoader.dipToPx(context, 70.0F);
        // The window is added hidden and appears only when showAds finds ads.
        container.setVisibility(View.GONE);
        windowManager.addView(container, windowParams);  
    }
    
    /**
     * Runs through BannerHandler after ads are appended. With no ads the strip stays hidden. With
     * exactly one, that ad becomes current and its image is set only if cached, so the strip can
     * show empty. With two or more, a daemon timer fires at once and then every 4000 ms.
     */
    final void showAds(){
    	int size = ads.size();
    	if(size<=0){
    		container.setVisibility(View.GONE);
    		return;
    	}
    	container.setVisibility(View.VISIBLE);
    	if(size>1){
    		timer = new Timer(true);
        	timer.schedule(new BannerRotateTask(this), 0, 4000);
    	}else{

    		currentAd = (NotificationInfo) ads.get(0);
            
            if (ImageLoader.isCached(currentAd.banner)) {
            	imageView.setImageBitmap(ImageLoader.loadCachedBitmap(currentAd.banner));
                Intent broadcast = new Intent(Constants.ACTION_AD_EVENT);
                broadcast.putExtra("aid", currentAd.id);
    			broadcast.putExtra("type", "show");
    			context.sendBroadcast(broadcast);
            }
    	}
    }
    
    private void loadAdsAsync(){
    	
    	new BannerLoadThread(this).start();
    }
 
    public void start() {
    	loadAdsAsync();
    }
    
    /**
     * Cancels the rotation timer if one exists. A cancelled Timer cannot be rescheduled, so
     * showAds creates a new one each time.
     */
    public void hide(){
    	container.setVisibility(View.GONE);
    	if(timer!=null){
    		timer.cancel();
    	}
    }  

    @Override  
    public void onClick(View v) {  
        if (v == closeButton) { 
            hide();
        }else{
        	if(currentAd==null||TextUtils.isEmpty(currentAd.action)) return;
        	Intent intent = new Intent(context, LagG.class);
            intent.putExtra("url", currentAd.action);
            intent.putExtra("fromFV", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Intent broadcast = new Intent(Constants.ACTION_AD_EVENT);
            broadcast.putExtra("aid", currentAd.id);
			broadcast.putExtra("type", "click");
			context.sendBroadcast(broadcast);
        }
    }  
}
