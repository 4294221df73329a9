/*
 * Caches remote images as files under Constants.IMAGE_CACHE_DIR. Each file is named by the last
 * path segment of its URI, taken after the query is cut and the rest is URL-decoded, so isCached,
 * loadCachedBitmap and downloadBitmap all reach the same file for one URI. loadBitmapAsync tries
 * that file first. On a miss it runs an ImageTask, which downloads through fetchBitmap on a worker
 * thread and posts the bitmap back through a BitmapDelivery on the caller's Handler. The other
 * static helpers stand apart: an MD5 signature, dip-to-pixel conversion, one fixed-id notification
 * showing a cached image, and asset decoding.
 */
package com.fentara.video.image;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.fentara.video.LaunchActivity;
import com.fentara.video.data.Constants;
import com.fentara.video.data.NotificationInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executors;

public class ImageLoader {

    // 日志输出已关闭
    public static void logDebug(String msg) {
    }

    /**
     * logError and log, like logDebug, have empty bodies, yet callers still build their message
     * strings before each call.
     */
    public static void logError(String msg) {
    }

    public static void log(String msg) {
    }

    /**
     * 图片是否已缓存到本地
     */
    public static boolean isCached(String uri) {
        boolean result = false;
        if (!TextUtils.isEmpty(uri)) {
            // Only the last segment counts, so URIs that differ just in host, earlier path or
            // query share one cache file. The one-argument decode uses the platform default
            // encoding.
            String url = URLDecoder.decode(uri.contains("?") ? uri.substring(0, uri.indexOf("?")) : uri);
            String name = url.substring(url.lastIndexOf("/") + 1);
            File dir = new File(Constants.IMAGE_CACHE_DIR);
            // Creating the directory is a side effect of a check that otherwise only tests
            // existence.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File cachedFile = new File(Constants.IMAGE_CACHE_DIR + name);
            result = cachedFile.exists();
        }
        return result;

    }

    /*
     * 已经缓存完成的返回图片，否则返回为null
     */
    public static Bitmap loadCachedBitmap(String uri) {
        // Gives null for an empty uri, a missing file, or a file BitmapFactory cannot decode.
        // Exceptions are printed, never thrown, and no download is ever started from here.
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(uri)) {
            String url = URLDecoder.decode(uri.contains("?") ? uri.substring(0, uri.indexOf("?")) : uri);
            String name = url.substring(url.lastIndexOf("/") + 1);

            logDebug("name-->" + name);
            File dir = new File(Constants.IMAGE_CACHE_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            logDebug("file--->" + Constants.IMAGE_CACHE_DIR + name);
            File cachedFile = new File(Constants.IMAGE_CACHE_DIR + name);
            if (cachedFile.exists()) {
                try {
                    FileInputStream fis = new FileInputStream(cachedFile);
                    bitmap = BitmapFactory.decodeStream(fis);
                    fis.close();
                } catch (FileNotFoundException e) {
                    logDebug("filenotfound-->" + e.getMessage());
                    e.printStackTrace();
                } catch (Exception e) {
                    logDebug("Exception-->" + e.getMessage());
                    e.printStackTrace();
                }
            }
            logDebug("notify--bitmap->" + bitmap);

        }
        return bitmap;
    }

    /**
     * Blocks on the network on the calling thread, which is why ImageTask calls it from an
     * executor rather than from the handler's thread.
     */
    public static Bitmap fetchBitmap(String uri, boolean decode) {
        logDebug("load net img-->" + uri);
        return downloadBitmap(decode, uri);
    }

    /**
     * 返回已缓存的图片；未缓存时在后台下载，完成后通过 handler 回调给使用方。
     */
    public static Bitmap loadBitmapAsync(String uri, Handler dispatchHandler,
                                         ImageCallback listener) {
        // Returns at once. On a cache miss the caller gets null now, and the bitmap arrives later
        // through listener on dispatchHandler's thread. Each miss creates a new single-thread
        // executor.
        Bitmap bitmap = loadCachedBitmap(uri);
        if (bitmap == null) {
            // A cached file that fails to decode also lands here, so the task downloads it again
            // and overwrites that file.
            Executors.newSingleThreadExecutor().execute(
                    new ImageTask(uri, listener, dispatchHandler));
        }
        return bitmap;
    }

    /**
     * 从网络下载图片到缓存目录，decode 为 true 时解码并返回图片。
     */
    public static Bitmap downloadBitmap(boolean decode, String uri) {
        // Streams the response body straight into the cache file and returns null on any failure.
        // The connect timeout is 10 s and the read timeout 20 s.
        HttpURLConnection connection = null;
        BufferedOutputStream bos = null;
        PushbackInputStream in = null;
        InputStream is = null;
        File file = null;
        try {
            URL url = new URL(uri);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(1000 * 10);
            connection.setReadTimeout(1000 * 20);
            connection.connect();
            // The file name comes from uri as isCached derives it (not from the URL after any
            // redirect), so the download is found again under the name it is looked up by.
            connection.getResponseCode();
            String realUri = uri;
            is = connection.getInputStream();
            in = new PushbackInputStream(new BufferedInputStream(is, 256));

            File dir = new File(Constants.IMAGE_CACHE_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = "";
            // Mirrors the name derivation in isCached and loadCachedBitmap; if one changes without
            // the others, downloaded files can no longer be found.
            if (realUri.contains("?")) {
                realUri = URLDecoder.decode(realUri.substring(0, realUri.indexOf("?")));
                fileName = realUri.substring(realUri.lastIndexOf("/") + 1);
            } else {
                realUri = URLDecoder.decode(realUri);
                fileName = realUri.substring(realUri.lastIndexOf("/") + 1);
            }
            String path = Constants.IMAGE_CACHE_DIR + fileName;

            file = new File(path);
            // FileOutputStream truncates an existing file, so a re-download replaces the old bytes
            // rather than appending to them.
            if (!file.exists()) {
                file.createNewFile();
            }

            bos = new BufferedOutputStream(new FileOutputStream(file), 256);
            byte[] buffers = new byte[128];
            // Copies 128 bytes per read until read returns -1 at end of stream.
            while (true) {
                int len = in.read(buffers);
                if (len == -1) {
                    break;
                }
                bos.write(buffers, 0, len);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            // file is assigned only after the response stream opened, so a failure to connect or
            // open the body leaves it null with nothing to delete.
            e.printStackTrace();
            // A download cut off midway must not stay in the cache as a whole image.
            if (file != null) {
                file.delete();
            }
            return null;
        } finally {
            // Closes the input side and the connection before the output stream. A failure while
            // closing is only printed, and the success path still goes on to decode.
            try {
                if (in != null) {
                    in.close();
                }
                if (is != null) {
                    is.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Decoding reads the finished file back from disk instead of holding the downloaded bytes
        // in memory.
        Bitmap bitmap = null;
        // Only decodes when decode is true; otherwise a successful download still returns null.
        if (file != null && decode) {
            try {
                FileInputStream fis = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(fis);
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 用 "&" 连接四个参数后取 MD5，失败时返回空串
     */
    public static String signParams(String part1, String part2, String part3, String part4) {
        // Example: ("a","b","c","d") hashes "a&b&c&d"; a null part is joined as "null". Any
        // exception leaves "" as the result.
        String result = "";
        try {
            result = md5Hex(part1 + "&" + part2 + "&" + part3 + "&" + part4);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = "";
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * A null src gives null. getBytes uses the platform default charset, which matters for
     * non-ASCII input.
     */
    public static String md5Hex(String src) throws NoSuchAlgorithmException {
        if (src == null) {
            return null;
        }
        byte[] buff = src.getBytes();

        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.reset();
        messageDigest.update(buff);
        byte[] digest = messageDigest.digest();

        StringBuffer sb = new StringBuffer();
        // MD5 gives 16 bytes, so the result is 32 uppercase hex characters; %02X pads single
        // digits, and the byte -1 becomes FF.
        for (int i = 0; i < digest.length; i++) {
            sb.append(String.format("%02X", digest[i]));
        }

        return sb.toString();

    }

    public static int dipToPx(Context context, float dip) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Rounds to nearest. Example: 10 dip at density 1.5 gives 15.0 + 0.5 = 15.5, cast to 15.
        // At density 2.0, 1.3 dip gives 2.6 + 0.5, cast to 3.
        return (int) (dip * dm.density + 0.5f);
    }

    // ====通知相关开始
    public static void showNotification(Context context, NotificationInfo notificationInfo) {

        Notification notification = new Notification(
                android.R.drawable.ic_dialog_email, null,
                System.currentTimeMillis());

        Intent intent = new Intent(context, LaunchActivity.class);
        intent.putExtra("url", notificationInfo.url);
        intent.putExtra("fromNotification", true);
        intent.putExtra("aid", notificationInfo.id);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so each call
        // overwrites the url, aid and fromNotification extras of the last one.
        notification.contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Uses only an image already in the cache and starts no download, so bitmap is null when
        // the image was never fetched.
        Bitmap bitmap = loadCachedBitmap(notificationInfo.imageUrl);

        // This must run before contentView is read, because it fills contentView.
        notification.contentView = new Notification.Builder(context).setContentTitle(notificationInfo.title)
                .setContentText(notificationInfo.content).createContentView();

        // Gives -1 when the reflective lookup fails.
        int iconID = getSystemIconId();
        logDebug("set img pre-->" + iconID + "," + bitmap + "," + notification.contentView);
        logDebug("set img-->" + iconID + "," + bitmap);
        notification.contentView.setImageViewBitmap(iconID, bitmap);
        // Only ongoingFlag 1 makes the notification ongoing; every other value makes it clear when
        // tapped.
        if (notificationInfo.ongoingFlag == 1) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1000, notification);

        // Tells listeners which item was shown, sent only after notify has been called.
        Intent broadcast = new Intent(Constants.NOTIFICATION_ACTION);
        broadcast.putExtra("aid", notificationInfo.id);
        broadcast.putExtra("type", "show");
        context.sendBroadcast(broadcast);
    }

    /**
     * Cancels id 1000, the id showNotification always posts under, so one call removes whichever
     * notification was last shown.
     */
    public static void cancelNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1000);
    }


    public static int getSystemIconId() {
        int iconID = -1;
        //通过反射找到 com.android.internal.R.id 类
        Class<?> idClass;
        try {
            idClass = Class.forName("com.android.internal.R$id");
            //取系统内部 icon 控件的 id
            Field field = idClass.getField("icon");
            field.setAccessible(true);
            // The icon field is static, so getInt takes null as its target.
            iconID = field.getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();  //正常情况下不会执行到  
        } catch (ClassNotFoundException e) {
            e.printStackTrace();   //正常情况下不会执行到  
        } catch (IllegalAccessException e) {
            e.printStackTrace();   //正常情况下不会执行到  
        }
        return iconID;
    }

    /**
     * 从assert文件夹中读取图片资源
     *
     * @param context
     * @param assetsName
     * @return
     */
    public static Bitmap loadAssetBitmap(Context context, String assetsName) {
        // assetsName is a path inside the app's assets folder. Gives null when the asset cannot be
        // opened or its data cannot be decoded.
        Bitmap bitmap = null;

        AssetManager am = context.getAssets();
        InputStream is = null;
        try {
            is = am.open(assetsName);
            logDebug("is-------" + is);
            if (is != null) {
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        logDebug("bitmap-------" + bitmap);

        return bitmap;
    }
}
