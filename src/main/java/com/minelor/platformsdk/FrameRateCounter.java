/*
 * Keeps the last 30 frame timestamps (in nanoseconds) in a ring buffer and computes FPS from the
 * gap between the two newest; for example, a 0.02 s gap gives 50, and a zero gap returns 0.
 */
package com.minelor.platformsdk;

class FrameRateCounter {
	private final int STAMP_COUNT = 30;
	// ring buffer of frame timestamps in nanoseconds
	private long[] _stamps = new long[STAMP_COUNT];
	private long _frameIndex = 1;
	public long getFrameIndex() {
		return _frameIndex;
	}
	
	public float getCurrentFPS() {
		int currIndex = (int) (_frameIndex%STAMP_COUNT);
		int lastIndex =(int) ((_frameIndex - 1)%STAMP_COUNT);
		
		float deltaSecond = (_stamps[currIndex] - _stamps[lastIndex])/1000000000.0f;
		return deltaSecond != 0 ? 1.0f/deltaSecond : 0;
	}
	
	public void update() {
		_frameIndex++;
		int index = (int) (_frameIndex%STAMP_COUNT);
		_stamps[index] = System.nanoTime();
	}
}
