// Stand-in for the ad-mediation SDK, an ad service that no registry here serves: an error that a listener is given.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
	private final String message;

	public IronSourceError(String message) {
		this.message = message;
	}

	public String getErrorMessage() {
		return message;
	}
}
