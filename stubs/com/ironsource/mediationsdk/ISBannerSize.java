// Stand-in for the ad-mediation SDK, an ad service that no registry here serves: a banner's size in dp.
package com.ironsource.mediationsdk;

public class ISBannerSize {
	public static final ISBannerSize SMART = new ISBannerSize(320, 50);
	public static final ISBannerSize LARGE = new ISBannerSize(320, 90);
	final int width;
	final int height;

	private ISBannerSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
