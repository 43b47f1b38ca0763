// Stand-in (stubs/) for the Aarki SDK: holds the user's balance (0 unless setEarnedPoints), checked and changed by add.
package com.aarki;

import android.util.Log;

public class AarkiUserBalance {
	public interface Listener {
		void onFinished(Status status, Integer balance);
	}

	public enum Status {
		OK
	}

	private static int balance = 0;

	public static void setEarnedPoints(int earned) {
		balance = earned;
	}

	public static void check(String placementId, Listener listener) {
		Log.i("Aarki", "check(" + placementId + ") -> " + balance);
		listener.onFinished(Status.OK, balance);
	}

	public static void add(String placementId, int amount, Listener listener) {
		Log.i("Aarki", "add(" + placementId + ", " + amount + ")");
		balance += amount;
		listener.onFinished(Status.OK, balance);
	}
}
