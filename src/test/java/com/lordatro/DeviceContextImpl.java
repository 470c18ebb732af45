/*
 * Robolectric shadow of ContextImpl, registered through @Implements, that changes only how service
 * intents are checked.
 */
package com.lordatro;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The device's rule for implicit service intents, which Robolectric's ContextImpl leaves out: a
 * device refuses them only from an app that targets Lollipop or later.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class DeviceContextImpl extends ShadowContextImpl {
	@Override
	protected void validateServiceIntent(Intent service) {
		// When the app targets below 21 (Lollipop), the check is skipped and an implicit service
		// intent goes through; from 21 on, the parent's check applies.
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP)
			super.validateServiceIntent(service);
	}
}
