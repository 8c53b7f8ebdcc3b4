// Stand-in for the ad-mediation SDK, an ad service that no registry here serves: a user segment.
package com.ironsource.mediationsdk;

public class IronSourceSegment {
	public String segmentName;

	public void setSegmentName(String name) {
		segmentName = name;
	}
}
