// Stand-in for the ad-mediation SDK, an ad service that no registry here serves: it serves one test ad of
// each kind and calls the listeners that the app set, on the calling thread. What the app gives it is kept
// in its public fields.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class IronSource {
	public enum AD_UNIT {BANNER, INTERSTITIAL, REWARDED_VIDEO}

	private static final String DEFAULT_REWARDED = "DefaultRewardedVideo";
	private static final Map<String, Placement> REWARDED_PLACEMENTS = Collections.singletonMap(DEFAULT_REWARDED, new Placement("Virtual Item", 1));

	public static final Set<AD_UNIT> initialized = Collections.synchronizedSet(EnumSet.noneOf(AD_UNIT.class));
	public static final Map<String, String> metaData = new ConcurrentHashMap<>();
	public static volatile boolean interstitialReady;
	public static Boolean consent;
	public static String userId;
	public static String dynamicUserId;
	public static String mediationType;
	public static IronSourceSegment segment;
	public static boolean paused;

	private static final List<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();
	private static volatile LevelPlayInterstitialListener interstitialListener;
	private static volatile LevelPlayRewardedVideoListener rewardedListener;

	static boolean isValid(String appKey) {
		return appKey != null && !appKey.isEmpty();
	}

	public static void init(Activity activity, String appKey, AD_UNIT adUnit) {
		if (isValid(appKey)) {
			initialized.add(adUnit);
			if (adUnit == AD_UNIT.REWARDED_VIDEO && rewardedListener != null) {
				rewardedListener.onAdAvailable(new AdInfo());
			}
		}
	}

	public static void init(Activity activity, String appKey, InitializationListener listener) {
		if (isValid(appKey)) {
			listener.onInitializationComplete();
		}
	}

	public static void setMetaData(String key, String value) {
		metaData.put(key, String.valueOf(value));
	}

	public static void setConsent(boolean consent) {
		IronSource.consent = consent;
	}

	public static void setUserId(String userId) {
		IronSource.userId = userId;
	}

	public static void setDynamicUserId(String dynamicUserId) {
		IronSource.dynamicUserId = dynamicUserId;
	}

	public static void setSegment(IronSourceSegment segment) {
		IronSource.segment = segment;
	}

	public static void setMediationType(String mediationType) {
		IronSource.mediationType = mediationType;
	}

	/**
	 * This stub only records the paused state in a flag, while the real SDK also passes the pause
	 * on to the ad networks it mediates.
	 */
	public static void onPause(Activity activity) {
		paused = true;
	}

	public static void onResume(Activity activity) {
		paused = false;
	}

	public static void launchTestSuite(Context context) {
		Log.i("IronSource", "launchTestSuite: opened the test suite for " + context.getPackageName());
	}

	public static void addImpressionDataListener(ImpressionDataListener listener) {
		impressionListeners.add(listener);
	}

	private static void impression(String adUnit, String placement) {
		for (ImpressionDataListener listener : impressionListeners) {
			listener.onImpressionSuccess(new ImpressionData(adUnit, placement));
		}
	}

	public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
		return new IronSourceBannerLayout(activity, size);
	}

	/** Puts a placeholder of the banner's size, with the words "Test ad", into the layout. */
	public static void loadBanner(IronSourceBannerLayout banner, String placement) {
		if (!initialized.contains(AD_UNIT.BANNER)) {
			banner.listener.onAdLoadFailed(new IronSourceError("The banner ad unit was not initialised"));
			return;
		}
		float density = banner.getResources().getDisplayMetrics().density;
		TextView ad = new TextView(banner.getContext());
		ad.setText("Test ad");
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.rgb(21, 101, 192));
		ad.setGravity(Gravity.CENTER);
		banner.removeAllViews();
		banner.addView(ad, new FrameLayout.LayoutParams(Math.round(banner.size.width * density), Math.round(banner.size.height * density), Gravity.CENTER));
		banner.listener.onAdLoaded(new AdInfo());
		impression("banner", placement);
	}

	public static void destroyBanner(IronSourceBannerLayout banner) {
		banner.removeAllViews();
	}

	public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
		interstitialListener = listener;
	}

	public static void loadInterstitial() {
		interstitialReady = initialized.contains(AD_UNIT.INTERSTITIAL);
		if (interstitialListener == null) {
			return;
		}
		if (interstitialReady) {
			interstitialListener.onAdReady(new AdInfo());
		} else {
			interstitialListener.onAdLoadFailed(new IronSourceError("The interstitial ad unit was not initialised"));
		}
	}

	public static boolean isInterstitialReady() {
		return interstitialReady;
	}

	public static void showInterstitial() {
		showInterstitial("DefaultInterstitial");
	}

	public static void showInterstitial(String placement) {
		LevelPlayInterstitialListener listener = interstitialListener;
		if (!interstitialReady) {
			listener.onAdShowFailed(new IronSourceError("No interstitial is ready"), new AdInfo());
			return;
		}
		interstitialReady = false;
		listener.onAdOpened(new AdInfo());
		listener.onAdShowSucceeded(new AdInfo());
		impression("interstitial", placement);
		listener.onAdClosed(new AdInfo());
	}

	public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
		rewardedListener = listener;
		if (isRewardedVideoAvailable()) {
			listener.onAdAvailable(new AdInfo());
		}
	}

	public static boolean isRewardedVideoAvailable() {
		return initialized.contains(AD_UNIT.REWARDED_VIDEO);
	}

	public static void showRewardedVideo() {
		showRewardedVideo(DEFAULT_REWARDED);
	}

	/** Shows the test video; a placement that the table does not hold is shown as the default one. */
	public static void showRewardedVideo(String placementName) {
		LevelPlayRewardedVideoListener listener = rewardedListener;
		if (!isRewardedVideoAvailable()) {
			listener.onAdShowFailed(new IronSourceError("No rewarded video is available"), new AdInfo());
			return;
		}
		Placement placement = REWARDED_PLACEMENTS.getOrDefault(placementName, REWARDED_PLACEMENTS.get(DEFAULT_REWARDED));
		listener.onAdOpened(new AdInfo());
		impression("rewarded_video", placementName);
		listener.onAdRewarded(placement, new AdInfo());
		listener.onAdClosed(new AdInfo());
	}

	public static Placement getRewardedVideoPlacementInfo(String placementName) {
		return REWARDED_PLACEMENTS.get(placementName);
	}

	/**
	 * Always false in this stub for any name, whereas the real SDK reports whether the placement
	 * has reached its capping limit.
	 */
	public static boolean isRewardedVideoPlacementCapped(String placementName) {
		return false;
	}
}
