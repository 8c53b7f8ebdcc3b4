/*
 * Tests the plug-in end to end through Lua: each test starts a fresh Robolectric app on
 * src/test/resources/app.lua, runs Lua snippets against the ironSource module, and checks the
 * outcome in three places. Those places are the events the Lua helpers phases and find report, the
 * static fields of the IronSource stub, and the views the banner adds to the activity's content.
 * The stub SDK answers at once on the calling thread, and events reach Lua through tasks posted to
 * the main looper. lua() therefore pumps that looper after every snippet, so that the next
 * assertion sees all the events the snippet caused.
 */
package plugin.ironSource;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ansca.corona.CoronaActivity;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.EnumSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LuaLoaderTest {
	private ActivityController<CoronaActivity> app;

	@Before
	public void start() {
		// The stub keeps its state in static fields that can outlive one test, so the set of
		// initialised units and the interstitial flag are reset before each new app starts.
		IronSource.initialized.clear();
		IronSource.interstitialReady = false;
		app = CoronaApp.start("src/test/resources/app.lua");
	}

	@After
	public void detachBanner() {
		// LuaLoader keeps its banner container for the life of the process; each test has a new activity.
		((ViewGroup) app.get().findViewById(android.R.id.content)).removeAllViews();
	}

	/** Runs Lua code in the app, lets the events it causes arrive, and gives its first result as text. */
	private String lua(String code) {
		// Only the first value returned by the chunk is kept; a nil result comes back as the text
		// "nil". The result is taken before pumping, so it reflects state from before any queued
		// events ran.
		String result = app.get().runtime.getLuaState().globals.load(code).call().tojstring();
		CoronaApp.pump();
		return result;
	}

	private String phases(String kind) {
		return lua("return phases('" + kind + "')");
	}

	private void init() {
		lua("ironSource.init(listener, { androidAppKey = 'key' })");
	}

	private IronSourceBannerLayout banner() {
		ViewGroup content = app.get().findViewById(android.R.id.content);
		// Assumes the content view's first child is the plug-in's container, with the banner
		// layout as that container's first child; detachBanner empties the content after each test
		// so that index 0 belongs to this test's activity.
		return (IronSourceBannerLayout) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	private FrameLayout.LayoutParams showBanner(String options) {
		lua("ironSource.show('banner', " + options + ")");
		return (FrameLayout.LayoutParams) banner().getLayoutParams();
	}

	@Test
	public void initSendsInitEvents() {
		init();
		assertEquals("init", phases("init"));
		assertEquals("initLevelPlay", phases("initLevelPlay"));
	}

	@Test
	public void bannerLoadsShowsHidesAndIsDestroyed() {
		init();
		lua("ironSource.load('banner')");
		assertEquals("adLoaded", phases("banner"));
		showBanner("{}");
		IronSourceBannerLayout banner = banner();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(1, banner.getChildCount());
		lua("ironSource.hide('banner')");
		assertEquals(View.GONE, banner.getVisibility());
		lua("ironSource.destroyBanner()");
		assertEquals(0, banner.getChildCount());
		assertNull(banner.getParent());
	}

	@Test
	public void getSizeGivesBannerHeightAndWidthInContentUnits() {
		init();
		lua("ironSource.load('banner') ironSource.show('banner')");
		// Robolectric's default density is 1, so pixels equal content units here: a 300 by 50
		// pixel layout reads back as height 50, then width 300.
		banner().layout(0, 0, 300, 50);
		assertEquals("50 300", lua("local height, width = ironSource.getSize() return height .. ' ' .. width"));
	}

	@Test
	public void interstitialLoadsAndShows() {
		init();
		lua("ironSource.load('interstitial')");
		assertEquals("adReady", phases("interstitial"));
		lua("ironSource.show('interstitial', { placement = 'Level' })");
		assertEquals("adReady adOpened adShowSucceeded adClosed", phases("interstitial"));
	}

	@Test
	public void rewardedVideoShowsAndRewards() {
		init();
		// No load is needed, because the stub reports a rewarded video as available once its unit
		// is initialised, which gives the first phase, availabilityChanged. The reward text joins
		// the placement's name and amount: "Virtual Item" .. " " .. 1.
		lua("ironSource.show('rewardedVideo')");
		assertEquals("availabilityChanged adOpened adStarted adRewarded adClosed adEnded", phases("rewardedVideo"));
		assertEquals("Virtual Item 1", lua("local rewarded = find('rewardedVideo', 'adRewarded') return rewarded.rewardName .. ' ' .. rewarded.rewardAmount"));
	}

	@Test
	public void shownAdSendsImpressionData() {
		init();
		lua("ironSource.load('interstitial') ironSource.show('interstitial', { placement = 'Level' })");
		assertEquals("interstitial Level", lua("local event = find('impressionData', nil) return event.adFormat .. ' ' .. event.placementName"));
	}

	@Test
	public void isLoadedFollowsEachAdKind() {
		init();
		// Right after init, only the rewarded video counts as loaded; banner and interstitial
		// become true only after their own load, and offerwall stays false throughout.
		assertEquals("false false true false", lua("return tostring(ironSource.isLoaded('banner')) .. ' ' .. tostring(ironSource.isLoaded('interstitial'))"
				+ " .. ' ' .. tostring(ironSource.isLoaded('rewardedVideo')) .. ' ' .. tostring(ironSource.isLoaded('offerwall'))"));
		lua("ironSource.load('banner') ironSource.load('interstitial')");
		assertEquals("true true", lua("return tostring(ironSource.isLoaded('banner')) .. ' ' .. tostring(ironSource.isLoaded('interstitial'))"));
	}

	@Test
	public void propertiesAndMetaDataReachTheSdk() {
		// No init is needed here: the setters write straight into the stub's static fields, which
		// the assertions then read.
		lua("ironSource.setProperties({ userId = 'u1', dynamicUserId = 'd1', mediationSegment = 's1', mediationType = 'm1' })"
				+ " ironSource.setMetaData('do_not_sell', 'true')");
		assertEquals("u1 d1 s1 m1", IronSource.userId + " " + IronSource.dynamicUserId + " " + IronSource.segment.segmentName + " " + IronSource.mediationType);
		assertEquals("true", IronSource.metaData.get("do_not_sell"));
	}

	@Test
	public void placementInfoTellsTheReward() {
		assertEquals("Virtual Item 1 false", lua("local info = ironSource.getRewardedVideoPlacementInfo('DefaultRewardedVideo')"
				+ " return info.rewardName .. ' ' .. info.rewardAmount .. ' ' .. tostring(info.isRewardedVideoPlacementCapped)"));
		// An unknown placement yields nil for the name and amount, yet the capped flag still reads
		// false.
		assertEquals("nil nil false", lua("local info = ironSource.getRewardedVideoPlacementInfo('Unknown')"
				+ " return tostring(info.rewardName) .. ' ' .. tostring(info.rewardAmount) .. ' ' .. tostring(info.isRewardedVideoPlacementCapped)"));
	}

	@Test
	public void adIdStaysTheSame() {
		// The advertising id is kept in shared preferences after its first creation, so a second
		// call returns the same text; "nil" would mean no id was given.
		String id = lua("return ironSource.getAdId()");
		assertNotEquals("nil", id);
		assertEquals(id, lua("return ironSource.getAdId()"));
	}

	@Test
	public void debugModeValidatesIntegration() {
		// The log is cleared first so that entry 0 under the tag is the one this call produced.
		ShadowLog.clear();
		lua("ironSource.debugMode()");
		assertTrue(ShadowLog.getLogsForTag("IronSource").get(0).msg.startsWith("validateIntegration"));
	}

	@Test
	public void suspendAndResumeReachTheSdk() {
		// The activity lifecycle drives these, not Lua: CoronaActivity tells its runtime
		// listeners, and the flag shows that the call reached IronSource.onPause/onResume.
		app.pause();
		assertTrue(IronSource.paused);
		app.resume();
		assertEquals(false, IronSource.paused);
	}

	@Test
	public void initOptions() {
		lua("ironSource.init(listener, { androidAppKey = 12345 })");
		// A numeric app key is reported as a missing key, in an error event whose phase is
		// initLevelPlay.
		assertEquals("true The app key is missing", lua("local event = find('error', 'initLevelPlay') return tostring(event.isError) .. ' ' .. event.error"));
		ShadowLog.clear();
		lua("ironSource.init(listener, { androidAppKey = 'key', enableInterstitial = false, testSuite = true })");
		// With enableInterstitial false, only the banner and rewarded units are initialised.
		// testSuite sets the metadata and opens the suite, which is the first IronSource log after
		// the clear.
		assertEquals(EnumSet.of(IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.REWARDED_VIDEO), IronSource.initialized);
		assertEquals("enable", IronSource.metaData.get("is_test_suite"));
		assertTrue(ShadowLog.getLogsForTag("IronSource").get(0).msg.startsWith("launchTestSuite"));
	}

	@Test
	public void bannerPositions() {
		init();
		lua("ironSource.load('banner')");
		FrameLayout.LayoutParams top = showBanner("{ position = 'top' }");
		assertEquals(Gravity.TOP, top.gravity);
		FrameLayout.LayoutParams y = showBanner("{ position = 100 }");
		assertEquals(Gravity.NO_GRAVITY, y.gravity);
		// The margin is the position converted to pixels, minus 25; at density 1 that gives 100 −
		// 25 = 75, with no gravity set.
		assertEquals(Math.round(100 * app.get().getResources().getDisplayMetrics().density) - 25, y.topMargin);
		FrameLayout.LayoutParams aboveNavigation = showBanner("{ position = 'bottomAboveNavigationBar' }");
		Resources system = Resources.getSystem();
		assertEquals(Gravity.BOTTOM, aboveNavigation.gravity);
		assertEquals(system.getDimensionPixelSize(system.getIdentifier("navigation_bar_height", "dimen", "android")), aboveNavigation.bottomMargin);
		FrameLayout.LayoutParams bottom = showBanner("{ position = 'bottom' }");
		assertEquals(Gravity.BOTTOM, bottom.gravity);
		// Showing again at 'bottom' leaves a zero bottom margin, so each show replaces the margins
		// set by the position before it.
		assertEquals(0, bottom.bottomMargin);
	}

	@Test
	public void tabletGetsLargeBanner() {
		init();
		// The banner is destroyed first so that the load creates a new layout in the tablet size,
		// whose placeholder is 90 dp tall, or 90 pixels at density 1.
		lua("ironSource.destroyBanner() ironSource.load('banner', { tablet = true }) ironSource.show('banner')");
		assertEquals(Math.round(90 * app.get().getResources().getDisplayMetrics().density), banner().getChildAt(0).getLayoutParams().height);
	}

	@Test
	public void showingWithNothingLoadedFails() {
		// Rewarded video is disabled and no interstitial is loaded, so both shows fail; the
		// plug-in reports the two failures under different phase names.
		lua("ironSource.init(listener, { androidAppKey = 'key', enableRewardedVideo = false })");
		lua("ironSource.show('interstitial') ironSource.show('rewardedVideo')");
		assertEquals("adShowFailed", phases("interstitial"));
		assertEquals("adShowError", phases("rewardedVideo"));
	}
}
