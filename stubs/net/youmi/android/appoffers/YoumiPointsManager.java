// Stand-in (stubs/) for the Youmi offers SDK: holds the user's points (0 unless setEarnedPoints), queried and spent.
package net.youmi.android.appoffers;

import android.content.Context;
import android.util.Log;

public class YoumiPointsManager {
	private static int points = 0;

	public static void setEarnedPoints(int earned) {
		points = earned;
	}

	public static int queryPoints(Context context) {
		Log.i("Youmi", "queryPoints() -> " + points);
		return points;
	}

	public static void spendPoints(Context context, int amount) {
		Log.i("Youmi", "spendPoints(" + amount + ")");
		points -= amount;
	}
}
