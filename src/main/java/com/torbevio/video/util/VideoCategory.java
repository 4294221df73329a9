/*
 * Four category constants with no fields or methods.
 */
package com.torbevio.video.util;

public enum VideoCategory {
	TVS, MOIVES, ANIMS, VARIETYS
}
