/*
 * Stand-in for the GCM client helper (gcm.jar is not served and the push service is not rebuilt).
 * The device is never registered with a push service, so the registration id stays empty and
 * the app logs in with an empty device token.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return "";
	}

	public static void register(Context context, String... senderIds) {
	}

	public static void onDestroy(Context context) {
	}
}
