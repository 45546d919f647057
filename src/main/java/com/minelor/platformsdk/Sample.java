/*
 * Tracks frame rate, app memory and elapsed time for one scene visit, while a background timer
 * reports that the scene is still open. The constructor records the starting frame index, memory
 * reading and FPS, and it starts the timer. Each takeSample call widens the min and max values,
 * adds to the memory total, and moves the end frame and last-update time forward. invalidate stops
 * the timer, and the getters derive duration, frame count and average memory from this shared
 * state.
 */
package com.minelor.platformsdk;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

class Sample {

    private double _inSceneInterval;

    private String _sceneName;

    private Date _beginDate;
    private Date _lastUpdateDate;

    private long _beginFrameIndex;
    private long _endFrameIndex;

    private float _maxFPS;
    private float _minFPS;

    private double _maxAvailableMemorySize;
    private double _totalAvailableMemorySize;

    private double _minAvailableMemorySize;
    private long _sampleTimes;
    private Timer _timer;

    private FrameRateCounter _frameRateCounter;

    public float getMinFPS() {
        return _minFPS;
    }

    public float getMaxFPS() {
        return _maxFPS;
    }

    public double getMaxAvailableMemorySize() {
        return _maxAvailableMemorySize;
    }

    public double getMinAvailableMemorySize() {
        return _minAvailableMemorySize;
    }

    /**
     * Seconds between creation and the last takeSample, e.g. 2500 ms gives 2.5; it stays 0 until
     * the first sample.
     */
    public double getDuration() {
        return (_lastUpdateDate.getTime() - _beginDate.getTime()) / 1000.0;
    }

    public long getTotalFrames() {
        return _endFrameIndex - _beginFrameIndex;
    }

    /**
     * Averages only takeSample readings, since the constructor's reading seeds min and max but not
     * the total; with no samples yet this is 0.0 / 0, which yields NaN.
     */
    public double getAverageMemorySize() {
        return _totalAvailableMemorySize / _sampleTimes;
    }

    public Sample(String sceneName, double inSceneInterval, FrameRateCounter frameRateCounter) {
        _frameRateCounter = frameRateCounter;
        _sceneName = sceneName;
        _inSceneInterval = inSceneInterval;

        _beginDate = new Date();
        _lastUpdateDate = _beginDate;

        _beginFrameIndex = frameRateCounter.getFrameIndex();

        _maxAvailableMemorySize = AnalyticsUtils.getRunningAppMemoryMB();
        _minAvailableMemorySize = _maxAvailableMemorySize;

        float fps = frameRateCounter.getCurrentFPS();
        _maxFPS = fps;
        _minFPS = fps;

        _timer = new Timer();
        // Fires every inSceneInterval seconds, first after one interval, e.g. 30.0 becomes 30000
        // ms; java.util.Timer rejects a period that truncates to 0 ms, such as an interval under
        // 0.001.
        _timer.schedule(new TimerTask() {
            @Override
            public void run() {
                EventTracker.trackInScene(_sceneName);
            }
        }, (long) (inSceneInterval * 1000), (long) (inSceneInterval * 1000));
    }

    public void invalidate() {
        _timer.cancel();
        _timer = null;
    }

    public void takeSample() {
        _sampleTimes += 1;

        _lastUpdateDate = new Date();

        _endFrameIndex = _frameRateCounter.getFrameIndex();

        float fps = _frameRateCounter.getCurrentFPS();
        _maxFPS = Math.max(fps, _maxFPS);
        _minFPS = Math.min(fps, _minFPS);

        double availableMem = AnalyticsUtils.getRunningAppMemoryMB();
        _maxAvailableMemorySize = Math.max(availableMem, _maxAvailableMemorySize);
        _minAvailableMemorySize = Math.min(availableMem, _minAvailableMemorySize);
        _totalAvailableMemorySize += availableMem;
    }
}
