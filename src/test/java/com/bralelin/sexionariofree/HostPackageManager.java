/*
 * Replaces a single method of Robolectric's package-manager shadow and inherits all other
 * behaviour.
 */
package com.bralelin.sexionariofree;

import android.app.ApplicationPackageManager;
import android.os.IRemoteCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Host set-up: Robolectric's package manager lacks the package-monitor call that the platform's
 * ShareActionProvider makes; here it accepts it and reports nothing.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class HostPackageManager extends ShadowApplicationPackageManager {

	/**
	 * The empty body never stores or calls the callback, so no package change ever reaches it.
	 */
	@Implementation
	protected void registerPackageMonitorCallback(IRemoteCallback callback, int userId) {
	}
}
