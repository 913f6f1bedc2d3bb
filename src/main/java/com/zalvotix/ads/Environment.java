/*
 * Each constant pairs an API version string with a base URL; PROD_ZALVOTIX is the only one
 * defined.
 */
package com.zalvotix.ads;

/**
 * Server the SDK talks to.
 */
enum Environment {
	PROD_ZALVOTIX("1", "https://api.zalvotix.com");

	final String apiVersion;
	final String baseUrl;

	Environment(String apiVersion, String baseUrl) {
		this.apiVersion = apiVersion;
		this.baseUrl = baseUrl;
	}
}
