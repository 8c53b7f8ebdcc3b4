// Stand-in for the ad-mediation SDK, an ad service that no registry here serves: hears the rewarded video's events.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public interface LevelPlayRewardedVideoListener {
	void onAdOpened(AdInfo adInfo);

	void onAdShowFailed(IronSourceError error, AdInfo adInfo);

	void onAdRewarded(Placement placement, AdInfo adInfo);

	void onAdClosed(AdInfo adInfo);

	void onAdAvailable(AdInfo adInfo);

	void onAdUnavailable();

	void onAdClicked(Placement placement, AdInfo adInfo);
}
