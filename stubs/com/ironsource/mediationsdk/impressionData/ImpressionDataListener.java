// Stand-in for the ad-mediation SDK, an ad service that no registry here serves: hears each impression.
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
	void onImpressionSuccess(ImpressionData impressionData);
}
