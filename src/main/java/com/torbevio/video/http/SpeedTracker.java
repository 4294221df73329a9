package com.torbevio.video.http;

import android.util.SparseArray;

/**
 * The Class SpeedTracker.
 */
public final class SpeedTracker {

	/**
	 * Cache speed info.
	 */
	SparseArray<Long> speeds = new SparseArray<Long>();

	/**
	 * Cache last record time.
	 */
	SparseArray<Long> lastTimes = new SparseArray<Long>();

	/**
	 * Cache last value (bytes).
	 */
	SparseArray<Long> lastValues = new SparseArray<Long>();

	/**
	 * Sets the speed.
	 *
	 * @param id the id
	 * @param speed the speed
	 */
	private synchronized void putSpeed(int id, long speed) {
		speeds.put(id, speed);
	}

	/**
	 * Gets the speed.
	 *
	 * @param id the id
	 * @return the speed
	 */
	public synchronized long getSpeed(long id) {
		Long speed = speeds.get((int) id);
		return speed != null ? speed : 0L;
	}

	/**
	 * Record progress.
	 *
	 * @param id the id
	 * @param currentValue the current value
	 */
	public synchronized void recordProgress(long id, long currentValue) {
		// The id is narrowed to int, so ids that differ only above 32 bits share one slot.
		int key = (int) id;

		Long lastTime = lastTimes.get(key);
		long currentTime = System.currentTimeMillis();

		// The first call for an id only stores a baseline, so getSpeed returns 0 until a second
		// call.
		if (lastTime != null) {
			Long lastValue = lastValues.get(key);
			if (lastValue != null) {
				long byteIncrement = currentValue - lastValue;
				long timeIncrement = currentTime - lastTime;

				// Gaps under a second count as one second, which also avoids division by zero. For
				// example, 5000 bytes over 2500 ms gives 5000 / 2 = 2500 bytes per second.
				if (timeIncrement < 1000) {
					timeIncrement = 1000;
				}
				timeIncrement = timeIncrement / 1000;

				long speed = byteIncrement / timeIncrement;
				putSpeed(key, speed);
			}
		}

		lastTimes.put(key, currentTime);
		lastValues.put(key, currentValue);

	}

}
