/*
 * Stand-in for Firebase's instance id, whose push token comes from Google's servers: one random token,
 * made on the first call and given on every later one.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

	private static FirebaseInstanceId instance = null;

	private final String token = UUID.randomUUID().toString();

	public static synchronized FirebaseInstanceId getInstance() {
		if (instance == null) {
			instance = new FirebaseInstanceId();
		}
		return instance;
	}

	/**
	 * This never returns null, unlike Firebase's getToken, which returns null until a token has
	 * been fetched.
	 */
	public String getToken() {
		return token;
	}
}
