package com.apptracker.android.callback;

/**
 * Receives results and connection status.
 */
public interface StatusCallback {
	/**
	 * @param datatype String of the data type
	 * @param data the result flag
    */
	void onResult(String datatype, boolean data);
	
	/**
	 * @param connected true if connection is live
	 */
	void onStatus(boolean connected);
}
