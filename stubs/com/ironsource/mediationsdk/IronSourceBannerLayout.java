// Stand-in for the ad-mediation SDK, an ad service that no registry here serves: the view that a banner shows in.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public class IronSourceBannerLayout extends FrameLayout {
	final ISBannerSize size;
	LevelPlayBannerListener listener;

	IronSourceBannerLayout(Activity activity, ISBannerSize size) {
		super(activity);
		this.size = size;
	}

	public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
		this.listener = listener;
	}
}
