/*
 * Lets a caller learn whether a background ad fetch succeeded.
 */
package com.fentara.video.adfetch;

public interface AdCallback {
	public void onResult(boolean success);
}
