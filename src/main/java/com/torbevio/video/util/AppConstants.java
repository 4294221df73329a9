/*
 * A final class that declares no members.
 */
package com.torbevio.video.util;

public final class AppConstants {

}
