// Stand-in for the ad-mediation SDK, an ad service that no registry here serves: its adapter settings.
package com.ironsource.adapters.supersonicads;

public class SupersonicConfig {
	private static final SupersonicConfig CONFIG = new SupersonicConfig();
	public boolean clientSideCallbacks;

	public static SupersonicConfig getConfigObj() {
		return CONFIG;
	}

	public void setClientSideCallbacks(boolean enabled) {
		clientSideCallbacks = enabled;
	}
}
