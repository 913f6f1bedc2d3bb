/*
 * Every call returns a new client and none is cached here, so each tracking call in
 * TrackingManager gets its own.
 */
package com.zalvotix.ads;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;

class HttpUtils {

	private static final int TIMEOUT = 15000;

	/**
	 * A client with 15 s connect and read timeouts.
	 */
	static HttpClient createHttpClient() {
		// The socket timeout limits the wait between incoming data packets, not the time for the
		// whole response.
		RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT).build();
		return HttpClientBuilder.create().setDefaultRequestConfig(config).build();
	}
}
