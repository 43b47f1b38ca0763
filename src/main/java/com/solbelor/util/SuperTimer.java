package com.solbelor.util;

import android.os.Handler;
import android.os.SystemClock;

/**
 * This class is used to run a set routine operation every second. The
 * "interval" of this class is fixed to be 1000ms.
 */
public class SuperTimer extends Handler {

	private long mInterval = 1000; // interval for this timer
	private long mCallStart; // time stamp of when this timer started
	private long mLastReportedTime;

	private PeriodicTimerCallback mTimerCallback;

	public interface OnTickListener {

		public void onTickForCallTimeElapsed(long callTimeElapsed);
	}

	private OnTickListener mListener;

	public SuperTimer(OnTickListener listener) {
		mListener = listener;
		mTimerCallback = new PeriodicTimerCallback();
	}

	public void reset() {
		mLastReportedTime = SystemClock.uptimeMillis() - mInterval; // don't
																	// wait to
																	// start the
																	// timer's
																	// first
																	// tick
		mCallStart = System.currentTimeMillis();
	}

	public void periodicUpdateTimer() {
		long now = SystemClock.uptimeMillis();
		long nextReport = mLastReportedTime + mInterval;
		while (now >= nextReport) {
			nextReport += mInterval;
		}
		postAtTime(mTimerCallback, nextReport);
		mLastReportedTime = nextReport;

		updateElapsedTime();
	}

	public void cancelTimer() {
		removeCallbacks(mTimerCallback);
	}

	// updateElapsedTime is called on every tick and reports the elapsed
	// seconds since the last reset to the listener.
	private void updateElapsedTime() {

		if (mListener != null) {
			long diff = System.currentTimeMillis() - mCallStart;
			mListener.onTickForCallTimeElapsed(diff / 1000);
		}

	}

	/*
	 * Callback every second for update elapsed time
	 */
	private class PeriodicTimerCallback implements Runnable {
		@Override
		public void run() {
			periodicUpdateTimer();
		}
	}
}
