// Stand-in for the ad-mediation SDK, an ad service that no registry here serves: its init, which completes for a non-empty app key.
package com.unity3d.mediation;

import android.content.Context;

public class LevelPlay {
	public enum AdFormat {REWARDED}

	public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
		// Unlike the real SDK, this answers at once and checks only the key.
		if (request.appKey != null && !request.appKey.isEmpty()) {
			listener.onInitSuccess(new LevelPlayConfiguration());
		} else {
			listener.onInitFailed(new LevelPlayInitError("The app key is missing"));
		}
	}
}
