/*
 * Screen contract: title and back hint for the top, teardown, and going home.
 */
package com.torlarix;

public interface BaseAcivityInterface {
	void setTopInfo(int titleId, int backHint);
	void setTopInfo(int titleId, String backHint);
	void onDestroy();
	void goHome();
}
