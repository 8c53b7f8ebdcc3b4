// Stand-in for the ad-mediation SDK, an ad service that no registry here serves: what init is asked for.
package com.unity3d.mediation;

import java.util.List;

public class LevelPlayInitRequest {
	final String appKey;

	private LevelPlayInitRequest(String appKey) {
		this.appKey = appKey;
	}

	public static class Builder {
		private final String appKey;

		public Builder(String appKey) {
			this.appKey = appKey;
		}

		public Builder withLegacyAdFormats(List<LevelPlay.AdFormat> adFormats) {
			// Ignores the formats, unlike the real builder.
			return this;
		}

		public LevelPlayInitRequest build() {
			return new LevelPlayInitRequest(appKey);
		}
	}
}
