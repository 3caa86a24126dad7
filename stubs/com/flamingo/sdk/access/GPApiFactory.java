package com.flamingo.sdk.access;

/** Stand-in for the login and payment SDK: hands out its one API object. */
public class GPApiFactory {
	private static final GPApi sApi = new GPApi();

	public static GPApi getGPApi() {
		return sApi;
	}
}
