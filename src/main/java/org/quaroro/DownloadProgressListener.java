/*
 * Callback contract for download progress: sizes, percentage, speed text, and elapsed and
 * remaining time as parts and strings.
 */
package org.quaroro;

public interface DownloadProgressListener {
	public void onDownloadSize(int fileSize, int downLoadPos, int percentage,
			String speedStr, String downLoadPosStr, boolean flashLight,
			int runHour, int runMinute, int runSecond,
			int resHour, int resMinute, int resSecond, String runningT,
			String restT);
}
