// Stand-in for the ad-mediation SDK, an ad service that no registry here serves: why init failed.
package com.unity3d.mediation;

public class LevelPlayInitError {
	private final String message;

	LevelPlayInitError(String message) {
		this.message = message;
	}

	public String getErrorMessage() {
		return message;
	}
}
