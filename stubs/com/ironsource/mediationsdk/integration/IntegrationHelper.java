// Stand-in for the ad-mediation SDK, an ad service that no registry here serves: its integration check, which logs what it checked.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;

public class IntegrationHelper {
	public static void validateIntegration(Activity activity) {
		Log.i("IronSource", "validateIntegration: " + activity.getClass().getSimpleName() + ", ad units initialised: " + IronSource.initialized);
	}
}
