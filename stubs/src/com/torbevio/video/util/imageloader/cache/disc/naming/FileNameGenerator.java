// Stands in for the app's repackaged cache file naming interface.
package com.torbevio.video.util.imageloader.cache.disc.naming;

public interface FileNameGenerator {
    String generate(String imageUri);
}
