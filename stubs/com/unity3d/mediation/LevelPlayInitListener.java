// Stand-in for the ad-mediation SDK, an ad service that no registry here serves: hears how init ended.
package com.unity3d.mediation;

public interface LevelPlayInitListener {
	void onInitSuccess(LevelPlayConfiguration configuration);

	void onInitFailed(LevelPlayInitError error);
}
