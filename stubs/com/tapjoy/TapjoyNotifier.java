// Stand-in (stubs/) for the Tapjoy SDK: the listener of TapjoyConnect.getTapPoints.
package com.tapjoy;

public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
