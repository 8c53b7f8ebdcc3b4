// Stand-in for the ad-mediation SDK, an ad service that no registry here serves: hears that init has completed.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
	void onInitializationComplete();
}
