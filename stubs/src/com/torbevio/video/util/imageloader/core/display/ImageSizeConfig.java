// Stands in for the app's repackaged image displayer: Universal Image Loader's rounded-corner displayer.
package com.torbevio.video.util.imageloader.core.display;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageSizeConfig extends RoundedBitmapDisplayer {
    public ImageSizeConfig(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
