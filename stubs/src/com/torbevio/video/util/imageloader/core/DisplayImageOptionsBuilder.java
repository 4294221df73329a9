// Stands in for the app's repackaged display options builder: hands on to Universal Image Loader's.
package com.torbevio.video.util.imageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.torbevio.video.util.imageloader.core.display.ImageSizeConfig;

public class DisplayImageOptionsBuilder {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public DisplayImageOptionsBuilder decodingOptions(BitmapFactory.Options options) {
        builder.decodingOptions(options);
        return this;
    }

    /** Cache in memory. */
    public DisplayImageOptionsBuilder e() {
        builder.cacheInMemory(true);
        return this;
    }

    /** Cache on disk. */
    public DisplayImageOptionsBuilder d() {
        builder.cacheOnDisk(true);
        return this;
    }

    /** Honour EXIF orientation. */
    public DisplayImageOptionsBuilder b() {
        builder.considerExifParams(true);
        return this;
    }

    /** Decode as RGB_565. */
    public DisplayImageOptionsBuilder c() {
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        return this;
    }

    /** Clear the view before loading, so recycled rows show no old image. */
    public DisplayImageOptionsBuilder a_3() {
        builder.resetViewBeforeLoading(true);
        return this;
    }

    public DisplayImageOptionsBuilder a(ImageSizeConfig displayer) {
        builder.displayer(displayer);
        return this;
    }

    public DisplayImageOptions build() {
        return builder.build();
    }
}
