// Stand-in for the ad-mediation SDK, an ad service that no registry here serves: what an impression tells.
package com.ironsource.mediationsdk.impressionData;

import java.util.UUID;

public class ImpressionData {
	private final String adUnit;
	private final String placement;
	private final String auctionId = UUID.randomUUID().toString();

	public ImpressionData(String adUnit, String placement) {
		this.adUnit = adUnit;
		this.placement = placement;
	}

	public String getAdNetwork() {
		return "test";
	}

	public String getAdUnit() {
		return adUnit;
	}

	public String getInstanceName() {
		return "Test ad";
	}

	public String getInstanceId() {
		return "0";
	}

	public String getAuctionId() {
		return auctionId;
	}

	public String getPlacement() {
		return placement;
	}

	public Double getRevenue() {
		return 0.0;
	}
}
