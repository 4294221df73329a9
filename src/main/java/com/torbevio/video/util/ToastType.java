/*
 * Chooses the icon drawable that ToastUtil places beside the toast text.
 */
package com.torbevio.video.util;

public enum ToastType {
	OK, ERROR
}
