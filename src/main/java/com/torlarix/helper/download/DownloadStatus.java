/*
 * Integer codes for download states: zero for none, positive for active states, -1 for failure.
 */
package com.torlarix.helper.download;

public class DownloadStatus {
	public static final int NOTHING = 0;
	public static final int PAUSE = 1;
	public static final int PENDING = 2;
	public static final int RUNNING = 3;
	public static final int SUCCESS = 4;
	public static final int FAIL = -1;
}
