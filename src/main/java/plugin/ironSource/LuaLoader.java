/*
 * Connects a Lua module to the ironSource mediation SDK for a Corona app on Android. invoke
 * registers the module functions, and each function reads its Lua arguments, calls the SDK and
 * returns any result directly. init must come first: it stores the Lua listener reference and a
 * runtime task dispatcher, starts the SDK on a background thread, and installs impression,
 * interstitial and rewarded video listeners. SDK callbacks become 'ironSource' event tables built
 * on the Corona runtime thread and sent to that listener. Banner handling shares static state
 * across load, show, hide, getSize and destroyBanner, with view work posted to the UI thread.
 * Runtime suspend and resume are forwarded to the SDK.
 */
package plugin.ironSource;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Most banner state is static, so it is shared by every instance; the listener reference,
 * dispatcher, app key and the tablet and loaded flags belong to the instance.
 */
@SuppressWarnings("WeakerAccess")
public class LuaLoader implements JavaFunction, CoronaRuntimeListener {
	/**
	 * These hold display.actualContentHeight and actualContentWidth from Lua; getSize refreshes
	 * them on each call before scaling the banner size.
	 */
	private static double actualHeight;
	private static double actualWidth;
	/**
	 * Queues work onto the Corona runtime thread. init creates it from its Lua state, and every
	 * listener that init installs uses it, so event tables are built on the thread that owns the
	 * Lua state.
	 */
	private CoronaRuntimeTaskDispatcher initDispatcher;
	/**
	 * Registry reference to the Lua listener passed to init. load copies it for banner events, so
	 * banner events reach a listener only after init has run.
	 */
	private int initLis;
	/**
	 * Banner height in dp that getSize uses: 90 when tablet is set, otherwise 50.
	 */
	private static double bannerHeight;
	/**
	 * Shared by hide, show and load. hide sets it once the banner is gone, show clears it, and
	 * load hides a newly loaded banner again while it is set.
	 */
	private static Boolean isHidden = false;
	/**
	 * Comes from init's testSuite option. When it is true, the test suite is launched after
	 * initialization completes.
	 */
	private static Boolean launchSuite = false;
	/**
	 * Makes load create the banner layout only once. destroyBanner resets it, so the next load
	 * creates a new layout.
	 */
	private static Boolean didCreateBanner = false;
	/**
	 * Comes from init's androidAppKey option. It stays null if that option is missing or is not a
	 * string.
	 */
	private String appKey = null;
	/**
	 * Comes from load's tablet option and is kept for later loads. It selects the LARGE banner
	 * size over SMART and the 90 dp height in getSize.
	 */
	private boolean isTablet = false;
	/**
	 * The banner load callbacks set this on the runtime thread and destroyBanner clears it;
	 * isLoaded reads it.
	 */
	private boolean isBannerLoaded = false;
	/**
	 * Cached navigation bar height in pixels. 0 means it has not been looked up yet, so a device
	 * with no such resource repeats the lookup on every bottomAboveNavigationBar show.
	 */
	private static int navigationBarHeight;
	/**
	 * The single banner view used by load, show, hide, getSize and destroyBanner. It is null
	 * before the first load and after destroyBanner.
	 */
	private static IronSourceBannerLayout mIronSourceBannerLayout;
	/**
	 * Placement passed to loadBanner. It is kept across calls, so a load without a placement
	 * reuses the last one, or passes null if none was ever given.
	 */
	private static String myplacement;
	/**
	 * Container for the banner, created once at class load with the application context. show
	 * appends it as the last child of the activity's content view, so it is drawn above the other
	 * children.
	 */
	private static final FrameLayout rootLayout = new FrameLayout(CoronaEnvironment.getApplicationContext());

	/**
	 * Registering as a runtime listener is what lets onSuspended and onResumed reach the SDK.
	 */
	@SuppressWarnings("unused")
	public LuaLoader() {
		CoronaEnvironment.addRuntimeListener(this);
	}

	/**
	 * Called by require with the module name as argument 1. It registers the functions below under
	 * that name and returns 1, so the module table that register leaves on the stack becomes the
	 * module's value.
	 */
	@Override
	public int invoke(LuaState L) {
		NamedJavaFunction[] luaFunctions = new NamedJavaFunction[]{
				new init(),
				new load(),
				new show(),
				new hide(),
				new isLoaded(),
				new setProperties(),
				new getRewardedVideoPlacementInfo(),
				new getOfferwallCredits(),
				new getSize(),
				new getAdId(),
				new destroyBanner(),
				new debugMode(),
				new setFBTrackingEnabled(),
				new setMetaData()
		};
		String libName = L.toString(1);
		L.register(libName, luaFunctions);
		return 1;
	}

	@Override
	public void onLoaded(CoronaRuntime runtime) {
	}

	@Override
	public void onStarted(CoronaRuntime runtime) {
	}

	/**
	 * Forwards the runtime's suspend to the SDK as an activity pause for the current Corona
	 * activity; onResumed does the same for resume.
	 */
	@Override
	public void onSuspended(CoronaRuntime runtime) {
		IronSource.onPause(CoronaEnvironment.getCoronaActivity());
	}

	@Override
	public void onResumed(CoronaRuntime runtime) {
		IronSource.onResume(CoronaEnvironment.getCoronaActivity());
	}

	@Override
	public void onExiting(CoronaRuntime runtime) {
	}

	/**
	 * Lua: init(listener, options). Argument 1 must be the listener function. Argument 2 is an
	 * optional table whose fields override the defaults below when they have the right type.
	 * Returns no values; every result arrives as an event.
	 */
	private class init implements NamedJavaFunction {
		@Override
		public String getName() {
			return "init";
		}

		@Override
		public int invoke(LuaState L) {

			// Each call makes a new reference and overwrites the field, so the SDK listeners that
			// read initLis when they fire follow the most recent init.
			initLis = CoronaLua.newRef(L, 1);
			initDispatcher = new CoronaRuntimeTaskDispatcher(L);

			// Ad units default to enabled and client-side callbacks to off. Only a field of the
			// expected type changes a default; fields of any other type are ignored.
			Boolean enableOfferwall = true;
			Boolean enableBanner = true;

			Boolean enableInterstitial = true;
			Boolean enableRewardedVideo = true;
			Boolean enableClientSideCallback = false;

			if (L.isTable(2)) {
				// Each getField pushes one value, which is checked and then popped, so the stack
				// is balanced again before the next field is read.
				L.getField(2, "androidAppKey");
				if (L.type(-1) == LuaType.STRING) {
					appKey = L.toString(-1);
				}
				L.pop(1);

				L.getField(2, "testSuite");
				if (L.type(-1) == LuaType.BOOLEAN) {
					// The test suite choice is stored as SDK metadata here, before the init calls
					// below run, and is also kept in launchSuite for the launch after
					// initialization.
					launchSuite = L.toBoolean(-1);
					if (launchSuite) {
						IronSource.setMetaData("is_test_suite", "enable");

					} else {
						IronSource.setMetaData("is_test_suite", "disable");
					}

				}
				L.pop(1);

				L.getField(2, "clientSideCallback");
				if (L.type(-1) == LuaType.BOOLEAN) {
					enableClientSideCallback = L.toBoolean(-1);
				}
				L.pop(1);

				L.getField(2, "GDPR");
				if (L.type(-1) == LuaType.BOOLEAN) {
					// A boolean GDPR field goes straight to setConsent; if the field is missing,
					// consent is not set.
					IronSource.setConsent(L.toBoolean(-1));
				}
				L.pop(1);

				L.getField(2, "enableBanner");
				if (L.type(-1) == LuaType.BOOLEAN) {
					enableBanner = L.toBoolean(-1);
				}
				L.pop(1);

				L.getField(2, "enableOfferwall");
				if (L.type(-1) == LuaType.BOOLEAN) {
					enableOfferwall = L.toBoolean(-1);

				}
				L.pop(1);

				L.getField(2, "enableInterstitial");
				if (L.type(-1) == LuaType.BOOLEAN) {
					enableInterstitial = L.toBoolean(-1);
				}
				L.pop(1);
				L.getField(2, "enableRewardedVideo");
				if (L.type(-1) == LuaType.BOOLEAN) {
					enableRewardedVideo = L.toBoolean(-1);
				}
				L.pop(1);
			}

			// This can only turn client-side callbacks on; false leaves the SDK configuration
			// unchanged.
			if (enableClientSideCallback) {
				SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
			}
			// Copied into a final for the background closure. The init result events use this
			// captured reference, while the ad listeners below read initLis at the moment they
			// fire.
			final int listener = initLis;

			final Boolean finalEnableBanner = enableBanner;
			final Boolean finalEnableInterstitial = enableInterstitial;
			final Boolean finalEnableRewardedVideo = enableRewardedVideo;
			// AsyncTask.execute runs the runnable on a background thread, so init returns to Lua
			// at once and all outcomes reach Lua as events.
			AsyncTask
					.execute(new Runnable() {
						@Override
						public void run() {

							try {

								// Each enabled ad unit gets its own init call with the app key,
								// and all of them run before the init that takes the completion
								// listener.
								if (finalEnableBanner) {
									IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, IronSource.AD_UNIT.BANNER);
								}
								if (finalEnableInterstitial) {
									IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, IronSource.AD_UNIT.INTERSTITIAL);
								}
								if (finalEnableRewardedVideo) {
									IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
								}

								InitializationListener initializationListener = new InitializationListener() {
									@Override
									public void onInitializationComplete() {

										// On completion this queues an event with isError false
										// and phase and type 'init', then launches the test suite
										// if it was requested.
										initDispatcher.send(new CoronaRuntimeTask() {
											@Override
											public void executeUsing(CoronaRuntime coronaRuntime) {
												// newEvent pushes an event table named 'ironSource'.
												// Each following push and setField(-2) pair stores
												// one field in that table. The same pattern builds
												// every event below.
												LuaState myState = coronaRuntime.getLuaState();
												CoronaLua.newEvent(myState, "ironSource");
												myState.pushBoolean(false);
												myState.setField(-2, "isError");
												myState.pushString("init");
												myState.setField(-2, "phase");
												myState.pushString("init");
												myState.setField(-2, "type");

												try {
													// Exceptions thrown by the Lua listener are caught
													// and dropped here, as in every dispatch in this
													// file.
													CoronaLua.dispatchEvent(myState, listener, 0);
												}catch (Exception ignored){}
											}
										});
										if (launchSuite) {
											IronSource.launchTestSuite(CoronaEnvironment.getApplicationContext());
										}
									}
								};

								// Init the SDK
								IronSource.init(CoronaEnvironment.getCoronaActivity(), appKey, initializationListener);

								// LevelPlay is initialized separately, with rewarded as its only
								// legacy format. Success sends phase and type 'initLevelPlay';
								// failure sends type 'error' with the SDK's message.
								List<LevelPlay.AdFormat> legacyAdFormats = Arrays.asList(LevelPlay.AdFormat.REWARDED);
								LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder(appKey).withLegacyAdFormats(legacyAdFormats).build();
								LevelPlay.init(CoronaEnvironment.getApplicationContext(), initRequest, new LevelPlayInitListener() {
									@Override
									public void onInitSuccess(LevelPlayConfiguration levelPlayConfiguration) {
										initDispatcher.send(new CoronaRuntimeTask() {
											@Override
											public void executeUsing(CoronaRuntime coronaRuntime) {
												LuaState myState = coronaRuntime.getLuaState();
												CoronaLua.newEvent(myState, "ironSource");
												myState.pushBoolean(false);
												myState.setField(-2, "isError");
												myState.pushString("initLevelPlay");
												myState.setField(-2, "phase");
												myState.pushString("initLevelPlay");
												myState.setField(-2, "type");

												try {
													CoronaLua.dispatchEvent(myState, listener, 0);
												}catch (Exception ignored){}
											}
										});
									}

									@Override
									public void onInitFailed(LevelPlayInitError levelPlayInitError) {
										initDispatcher.send(new CoronaRuntimeTask() {
											@Override
											public void executeUsing(CoronaRuntime coronaRuntime) {
												LuaState myState = coronaRuntime.getLuaState();
												CoronaLua.newEvent(myState, "ironSource");
												myState.pushBoolean(true);
												myState.setField(-2, "isError");
												myState.pushString("initLevelPlay");
												myState.setField(-2, "phase");
												myState.pushString("error");
												myState.setField(-2, "type");
												myState.pushString(levelPlayInitError.getErrorMessage());
												myState.setField(-2, "error");

												try {
													CoronaLua.dispatchEvent(myState, listener, 0);
												}catch (Exception ignored){}
											}
										});
									}
								});

							} catch (final Exception ex) {
								// Any exception from the init calls becomes a single initError
								// event carrying its localized message. The listeners below are
								// still installed afterwards.
								initDispatcher.send(new CoronaRuntimeTask() {
									@Override
									public void executeUsing(CoronaRuntime coronaRuntime) {
										LuaState myState = coronaRuntime.getLuaState();
										CoronaLua.newEvent(myState, "ironSource");
										myState.pushBoolean(true);
										myState.setField(-2, "isError");
										myState.pushString("initError");
										myState.setField(-2, "phase");
										myState.pushString(ex.getLocalizedMessage());
										myState.setField(-2, "error");
										myState.pushString("init");
										myState.setField(-2, "type");

										try {
											CoronaLua.dispatchEvent(myState, listener, 0);
										}catch (Exception ignored){}
									}
								});
							}

							/**
							 * Add Impression Data Listener
							 */
							IronSource.addImpressionDataListener(new ImpressionDataListener() {
								@Override
								public void onImpressionSuccess(final ImpressionData impressionData) {
									// Each impression is sent as type 'impressionData' with the
									// network, unit, instance, auction and placement fields
									// renamed. Revenue arrives as a string, for example a revenue
									// of 0.002 becomes '0.002'.
									initDispatcher.send(new CoronaRuntimeTask() {
										@Override
										public void executeUsing(CoronaRuntime coronaRuntime) {
											LuaState myState = coronaRuntime.getLuaState();
											CoronaLua.newEvent(myState, "ironSource");
											myState.pushString("impressionData");
											myState.setField(-2, "type");
											myState.pushString(impressionData.getAdNetwork());
											myState.setField(-2, "adSource");
											myState.pushString(impressionData.getAdUnit());
											myState.setField(-2, "adFormat");
											myState.pushString(impressionData.getInstanceName());
											myState.setField(-2, "adUnitName");
											myState.pushString(impressionData.getRevenue().toString());
											myState.setField(-2, "value");
											myState.pushString("ironSource");
											myState.setField(-2, "adPlatform");
											myState.pushString(impressionData.getInstanceId());
											myState.setField(-2, "adUnitID");
											myState.pushString(impressionData.getAuctionId());
											myState.setField(-2, "impressionID");
											myState.pushString(impressionData.getPlacement());
											myState.setField(-2, "placementName");
											myState.pushBoolean(false);
											myState.setField(-2, "isError");

											try {
												CoronaLua.dispatchEvent(myState, initLis, 0);
											}catch (Exception ignored){}
										}
									});
								}
							});

							// Interstitial callbacks map one to one onto events of type
							// 'interstitial' whose phase names the callback. Load and show
							// failures set isError and add the SDK's error message.
							IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {

								@Override
								public void onAdReady(AdInfo adInfo) {
									initDispatcher.send(new CoronaRuntimeTask() {
										@Override
										public void executeUsing(CoronaRuntime coronaRuntime) {
											LuaState myState = coronaRuntime.getLuaState();
											CoronaLua.newEvent(myState, "ironSource");
											myState.pushString("adReady");
											myState.setField(-2, "phase");
											myState.pushString("interstitial");
											myState.setField(-2, "type");
											myState.pushBoolean(false);
											myState.setField(-2, "isError");

											try {
												CoronaLua.dispatchEvent(myState, initLis, 0);
											}catch (Exception ignored){}
										}
									});
								}

								@Override
								public void onAdLoadFailed(IronSourceError ironSourceError) {
									initDispatcher.send(new CoronaRuntimeTask() {
										@Override
										public void executeUsing(CoronaRuntime coronaRuntime) {
											LuaState myState = coronaRuntime.getLuaState();
											CoronaLua.newEvent(myState, "ironSource");
											myState.pushString("adLoadFailed");
											myState.setField(-2, "phase");
											myState.pushString("interstitial");
											myState.setField(-2, "type");
											myState.pushString(ironSourceError.getErrorMessage());
											myState.setField(-2, "error");
											myState.pushBoolean(true);
											myState.setField(-2, "isError");

											try {
												CoronaLua.dispatchEvent(myState, initLis, 0);
											}catch (Exception ignored){}
										}
									});
								}

								@Override
								public void onAdOpened(AdInfo adInfo) {
									initDispatcher.send(new CoronaRuntimeTask() {
										@Override
										public void executeUsing(CoronaRuntime coronaRuntime) {
											LuaState myState = coronaRuntime.getLuaState();
											CoronaLua.newEvent(myState, "ironSource");
											myState.pushString("adOpened");
											myState.setField(-2, "phase");
											myState.pushString("interstitial");
											myState.setField(-2, "type");
											myState.pushBoolean(false);
											myState.setField(-2, "isError");

											try {
												CoronaLua.dispatchEvent(myState, initLis, 0);
											}catch (Exception ignored){}
										}
									});
								}

								@Override
								public void onAdShowSucceeded(AdInfo adInfo) {
									initDispatcher.send(new CoronaRuntimeTask() {
										@Override
										public void executeUsing(CoronaRuntime coronaRuntime) {
											LuaState myState = coronaRuntime.getLuaState();
											CoronaLua.newEvent(myState, "ironSource");
											myState.pushString("adShowSucceeded");
											myState.setField(-2, "phase");
											myState.pushString("interstitial");
											myState.setField(-2, "type");
											myState.pushBoolean(false);
											myState.setField(-2, "isError");

											try {
												CoronaLua.dispatchEvent(myState, initLis, 0);
											}catch (Exception ignored){}
										}
									});
								}

								@Override
								public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
									initDispatcher.send(new CoronaRuntimeTask() {
										@Override
										public void executeUsing(CoronaRuntime coronaRuntime) {
											LuaState myState = coronaRuntime.getLuaState();
											CoronaLua.newEvent(myState, "ironSource");
											myState.pushString("adShowFailed");
											myState.setField(-2, "phase");
											myState.pushString("interstitial");
											myState.setField(-2, "type");
											myState.pushBoolean(true);
											myState.setField(-2, "isError");
											myState.pushString(ironSourceError.getErrorMessage());
											myState.setField(-2, "error");

											try {
												CoronaLua.dispatchEvent(myState, initLis, 0);
											}catch (Exception ignored){}
										}
									});
								}

								@Override
								public void onAdClicked(AdInfo adInfo) {
									initDispatcher.send(new CoronaRuntimeTask() {
										@Override
										public void executeUsing(CoronaRuntime coronaRuntime) {
											LuaState myState = coronaRuntime.getLuaState();
											CoronaLua.newEvent(myState, "ironSource");
											myState.pushString("adClicked");
											myState.setField(-2, "phase");
											myState.pushString("interstitial");
											myState.setField(-2, "type");
											myState.pushBoolean(false);
											myState.setField(-2, "isError");

											try {
												CoronaLua.dispatchEvent(myState, initLis, 0);
											}catch (Exception ignored){}
										}
									});
								}

								@Override
								public void onAdClosed(AdInfo adInfo) {
									initDispatcher.send(new CoronaRuntimeTask() {
										@Override
										public void executeUsing(CoronaRuntime coronaRuntime) {
											LuaState myState = coronaRuntime.getLuaState();
											CoronaLua.newEvent(myState, "ironSource");
											myState.pushString("adClosed");
											myState.setField(-2, "phase");
											myState.pushString("interstitial");
											myState.setField(-2, "type");
											myState.pushBoolean(false);
											myState.setField(-2, "isError");

											try {
												CoronaLua.dispatchEvent(myState, initLis, 0);
											}catch (Exception ignored){}
										}
									});
								}

							});

							// Rewarded video events have type 'rewardedVideo'. Opening sends two
							// events in order, adOpened then adStarted, and closing sends adClosed
							// then adEnded. A show failure is reported with phase adShowError.
							IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
								//Invoked when the rewarded video ad has opened.
								public void onAdOpened(AdInfo adInfo) {
									initDispatcher.send(new CoronaRuntimeTask() {
										@Override
										public void executeUsing(CoronaRuntime coronaRuntime) {
											LuaState myState = coronaRuntime.getLuaState();
											CoronaLua.newEvent(myState, "ironSource");
											myState.pushString("adOpened");
											myState.setField(-2, "phase");
											myState.pushString("rewardedVideo");
											myState.setField(-2, "type");
											myState.pushBoolean(false);
											myState.setField(-2, "isError");

											try {
												CoronaLua.dispatchEvent(myState, initLis, 0);
											}catch (Exception ignored){}
										}
									});
									initDispatcher.send(new CoronaRuntimeTask() {
										@Override
										public void executeUsing(CoronaRuntime coronaRuntime) {
											LuaState myState = coronaRuntime.getLuaState();
											CoronaLua.newEvent(myState, "ironSource");
											myState.pushString("adStarted");
											myState.setField(-2, "phase");
											myState.pushString("rewardedVideo");
											myState.setField(-2, "type");
											myState.pushBoolean(false);
											myState.setField(-2, "isError");

											try {
												CoronaLua.dispatchEvent(myState, initLis, 0);
											}catch (Exception ignored){}
										}
									});
								}

								@Override
								public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
									initDispatcher.send(new CoronaRuntimeTask() {
										@Override
										public void executeUsing(CoronaRuntime coronaRuntime) {
											LuaState myState = coronaRuntime.getLuaState();
											CoronaLua.newEvent(myState, "ironSource");
											myState.pushString(ironSourceError.getErrorMessage());
											myState.setField(-2, "error");
											myState.pushBoolean(true);
											myState.setField(-2, "isError");
											myState.pushString("adShowError");
											myState.setField(-2, "phase");
											myState.pushString("rewardedVideo");
											myState.setField(-2, "type");

											try {
												CoronaLua.dispatchEvent(myState, initLis, 0);
											}catch (Exception ignored){}
										}
									});
								}

								/** Invoked when the user should be rewarded; sends the reward
								 * details of the placement when a reward name is present.
								 * @param placement the rewarded placement
								 * @param adInfo Additional information about the event
								 */
								public void onAdRewarded(Placement placement, AdInfo adInfo) {
									if (placement != null && placement.getRewardName() != null) {
										initDispatcher.send(new CoronaRuntimeTask() {
											@Override
											public void executeUsing(CoronaRuntime coronaRuntime) {
												LuaState myState = coronaRuntime.getLuaState();
												CoronaLua.newEvent(myState, "ironSource");
												// The reward amount is pushed as a Lua integer, next
												// to the reward name.
												myState.pushInteger(placement.getRewardAmount());
												myState.setField(-2, "rewardAmount");
												myState.pushString(placement.getRewardName());
												myState.setField(-2, "rewardName");
												myState.pushString("adRewarded");
												myState.setField(-2, "phase");
												myState.pushString("rewardedVideo");
												myState.setField(-2, "type");
												myState.pushBoolean(false);
												myState.setField(-2, "isError");

												try {
													CoronaLua.dispatchEvent(myState, initLis, 0);
												}catch (Exception ignored){}
											}
										});
									}
								}

								//Invoked when the video ad was closed.
								public void onAdClosed(AdInfo adInfo) {
									initDispatcher.send(new CoronaRuntimeTask() {
										@Override
										public void executeUsing(CoronaRuntime coronaRuntime) {
											LuaState myState = coronaRuntime.getLuaState();
											CoronaLua.newEvent(myState, "ironSource");
											myState.pushString("adClosed");
											myState.setField(-2, "phase");
											myState.pushString("rewardedVideo");
											myState.setField(-2, "type");
											myState.pushBoolean(false);
											myState.setField(-2, "isError");

											try {
												CoronaLua.dispatchEvent(myState, initLis, 0);
											}catch (Exception ignored){}
										}
									});
									initDispatcher.send(new CoronaRuntimeTask() {
										@Override
										public void executeUsing(CoronaRuntime coronaRuntime) {
											LuaState myState = coronaRuntime.getLuaState();
											CoronaLua.newEvent(myState, "ironSource");
											myState.pushString("adEnded");
											myState.setField(-2, "phase");
											myState.pushString("rewardedVideo");
											myState.setField(-2, "type");
											myState.pushBoolean(false);
											myState.setField(-2, "isError");

											try {
												CoronaLua.dispatchEvent(myState, initLis, 0);
											}catch (Exception ignored){}
										}
									});
								}

								@Override
								public void onAdAvailable(AdInfo adInfo) {
									// Both availability callbacks use phase availabilityChanged;
									// the available field tells them apart.
									initDispatcher.send(new CoronaRuntimeTask() {
										@Override
										public void executeUsing(CoronaRuntime coronaRuntime) {
											LuaState myState = coronaRuntime.getLuaState();
											CoronaLua.newEvent(myState, "ironSource");
											myState.pushBoolean(true);
											myState.setField(-2, "available");
											myState.pushString("availabilityChanged");
											myState.setField(-2, "phase");
											myState.pushString("rewardedVideo");
											myState.setField(-2, "type");
											myState.pushBoolean(false);
											myState.setField(-2, "isError");

											try {
												CoronaLua.dispatchEvent(myState, initLis, 0);
											}catch (Exception ignored){}
										}
									});
								}

								@Override
								public void onAdUnavailable() {
									initDispatcher.send(new CoronaRuntimeTask() {
										@Override
										public void executeUsing(CoronaRuntime coronaRuntime) {
											LuaState myState = coronaRuntime.getLuaState();
											CoronaLua.newEvent(myState, "ironSource");
											myState.pushBoolean(false);
											myState.setField(-2, "available");
											myState.pushString("availabilityChanged");
											myState.setField(-2, "phase");
											myState.pushString("rewardedVideo");
											myState.setField(-2, "type");
											myState.pushBoolean(false);
											myState.setField(-2, "isError");

											try {
												CoronaLua.dispatchEvent(myState, initLis, 0);
											}catch (Exception ignored){}
										}
									});
								}

								@Override
								public void onAdClicked(Placement placement, AdInfo adInfo) {
									// A click is reported with phase didClickRewardedVideo. The
									// placement argument is not included in the event.
									initDispatcher.send(new CoronaRuntimeTask() {
										@Override
										public void executeUsing(CoronaRuntime coronaRuntime) {
											LuaState myState = coronaRuntime.getLuaState();
											CoronaLua.newEvent(myState, "ironSource");
											myState.pushBoolean(false);
											myState.setField(-2, "isError");
											myState.pushString("didClickRewardedVideo");
											myState.setField(-2, "phase");
											myState.pushString("rewardedVideo");
											myState.setField(-2, "type");

											try {
												CoronaLua.dispatchEvent(myState, initLis, 0);
											}catch (Exception ignored){}
										}
									});
								}
							});
						}
					});
			return 0;
		}
	}

	/**
	 * Lua: show(adType, options). adType must be a string: banner, interstitial, rewardedVideo or
	 * offerwall; any other value does nothing. Returns no values.
	 */
	private class show implements NamedJavaFunction {
		@Override
		public String getName() {
			return "show";
		}

		@Override
		public int invoke(LuaState L) {
			Boolean result = false;
			if (L.toString(1).equals("banner")) {
				boolean exists = L.isTable(2);
				String pos = null;
				// Marker meaning no numeric position. It is read only when position is a number.
				int yVal = -10000;
				if (exists) {
					L.getField(2, "position");
					// A Lua number also passes isString, so the number check runs second and wins.
					// For example, position = 100 gives pos 'y' and yVal 100, while 'top' keeps
					// pos 'top'.
					if (L.isString(-1)) {
						pos = L.toString(-1);
					}
					if (L.isNumber(-1)) {
						pos = "y";
						yVal = L.toInteger(-1);
					}
					L.pop(1);
				}
				// Cleared before posting so the UI runnable lays the banner out. If a hide runs on
				// the UI thread before that runnable, the else branch only makes the view visible
				// again.
				isHidden = false;
				final String bannerPosition = pos;
				final int yPos = yVal;
				Runnable runnableActivity = new Runnable() {
					public void run() {
						if (!isHidden) {
							FrameLayout currentContentView = CoronaEnvironment.getCoronaActivity().findViewById(android.R.id.content);

							FrameLayout.LayoutParams lp;
							// 'top' pins the banner to the top edge. On API 28 and later the
							// window is set to lay out into short-edge cutouts, and the top margin
							// becomes the cutout's safe inset; it stays 0 when there is no cutout.
							if (bannerPosition != null && bannerPosition.equals("top")) {
								lp = new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.TOP);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

									WindowManager.LayoutParams attribute = CoronaEnvironment.getCoronaActivity().getWindow().getAttributes();
									attribute.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
									DisplayCutout displayCutout = CoronaEnvironment.getCoronaActivity().getWindow().getDecorView().getRootView().getRootWindowInsets().getDisplayCutout();
									if (displayCutout != null) {
										lp.topMargin = displayCutout.getSafeInsetTop();
									}
								}
							} else if (bannerPosition != null && bannerPosition.equals("y")) {
								lp = new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY);
								// 'y' converts the Corona y to Android pixels with no gravity. For
								// example, a converted y of 300 gives topMargin 275.
								android.graphics.Point point = CoronaEnvironment.getCoronaActivity().convertCoronaPointToAndroidPoint(0, yPos);
								lp.topMargin = point.y - 25;
							} else if (bannerPosition != null && bannerPosition.equals("bottomAboveNavigationBar")) {
								// 'bottomAboveNavigationBar' raises the bottom-pinned banner by
								// the navigation bar height, looked up once and cached. For
								// example, a 144 px bar gives bottomMargin 144.
								lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
								if (navigationBarHeight == 0) {
									navigationBarHeight = getSoftButtonsBarSizePort();
								}
								lp.bottomMargin = navigationBarHeight;
							} else {
								// A missing position or any other string pins the banner to the
								// bottom.
								lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
							}

							// The banner is detached and added again at index 0 so the new layout
							// params take effect; with no banner layout, only rootLayout is moved.
							if (mIronSourceBannerLayout != null && mIronSourceBannerLayout.getParent() != null) {
								rootLayout.removeView(mIronSourceBannerLayout);
							}

							if (mIronSourceBannerLayout != null) {
								rootLayout.addView(mIronSourceBannerLayout, 0, lp);
							}

							// Removing and re-adding rootLayout moves it to the end of the content
							// view's children, so it is drawn above them.
							if (rootLayout.getParent() != null) {
								currentContentView.removeView(rootLayout);
							}
							if (rootLayout.getParent() == null) {
								currentContentView.addView(rootLayout);
							}
							// Visibility is restored here because hide leaves the view GONE.
							if (mIronSourceBannerLayout != null && mIronSourceBannerLayout.getParent() != null) {
								mIronSourceBannerLayout.setVisibility(View.VISIBLE);
							}
						} else if (mIronSourceBannerLayout != null) {
							mIronSourceBannerLayout.setVisibility(View.VISIBLE);
						}
					}
				};
				// Views may only be changed on the UI thread, so all layout work is posted there.
				CoronaEnvironment.getCoronaActivity().runOnUiThread(runnableActivity);
			} else if (L.toString(1).equals("interstitial")) {
				// A string placement field shows that placement; otherwise the default placement
				// is shown. The same rule applies to rewardedVideo below.
				boolean exists = L.isTable(2);
				if (exists) {
					L.getField(2, "placement");
					if (L.type(-1) == LuaType.STRING) {
						result = true;
						IronSource.showInterstitial(L.toString(-1));
					}
					L.pop(1);
				}
				if (result == false) {
					IronSource.showInterstitial();
				}
			} else if (L.toString(1).equals("rewardedVideo")) {
				boolean exists = L.isTable(2);
				if (exists) {
					L.getField(2, "placement");
					if (L.type(-1) == LuaType.STRING) {
						result = true;
						IronSource.showRewardedVideo(L.toString(-1));
					}
					L.pop(1);
				}
				if (result == false) {
					IronSource.showRewardedVideo();
				}
			} else if (L.toString(1).equals("offerwall")) {
				boolean exists = L.isTable(2);
				if (exists) {
					L.getField(2, "placement");
					if (L.type(-1) == LuaType.STRING) {
						result = true;
					}
					L.pop(1);
				}
			}
			return 0;
		}
	}

	/**
	 * Reads the system navigation_bar_height dimension in pixels, or returns 0 when that resource
	 * does not exist. It reports the configured size, not whether a bar is currently on screen.
	 */
	public static int getSoftButtonsBarSizePort() {
		Context appContext = CoronaEnvironment.getApplicationContext();

		Resources resources = appContext.getResources();
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return resources.getDimensionPixelSize(resourceId);
		} else {
			return 0;
		}
	}

	/**
	 * Decides from the device key map only, not from the current window or its insets.
	 */
	public boolean isNavigationBarAvailable() {
		// navigation bar is available if the back key or the home key is not present
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

		return !(hasBackKey && hasHomeKey);
	}

	/**
	 * Lua: load(adType, options). For 'banner', options may set placement and tablet; load creates
	 * the layout on first use, installs its listener and starts the load. For 'interstitial', it
	 * starts a load whose result arrives through the listener from init. Returns no values.
	 */
	private class load implements NamedJavaFunction {

		@Override
		public String getName() {
			return "load";
		}

		@Override
		public int invoke(LuaState L) {

			if (L.toString(1).equals("banner")) {

				// A dispatcher made for each call and bound to this Lua state carries the banner
				// events back to the runtime thread.
				final CoronaRuntimeTaskDispatcher dispatcher = new CoronaRuntimeTaskDispatcher(L);
				// The listener reference is captured now, so banner events go to the listener of
				// the init that ran before this load.
				final int listener = initLis;

				if (L.isTable(2)) {
					L.getField(2, "placement");
					if (L.type(-1) == LuaType.STRING) {
						myplacement = L.toString(-1);
					}
					L.getField(2, "tablet");
					if (L.isBoolean(-1)) {
						// The tablet choice persists in the instance field until another load sets
						// it.
						isTablet = L.toBoolean(-1);
					}
					L.pop(1);
				}

				// The banner size is fixed when the layout is created, so a new tablet value only
				// takes effect after destroyBanner.
				if (!didCreateBanner) {
					if (isTablet) {
						mIronSourceBannerLayout = IronSource.createBanner(CoronaEnvironment.getCoronaActivity(), ISBannerSize.LARGE);
					} else {
						mIronSourceBannerLayout = IronSource.createBanner(CoronaEnvironment.getCoronaActivity(), ISBannerSize.SMART);
					}
					didCreateBanner = true;
				}

				// Setting the listener on every load replaces the previous one, so only the latest
				// load's dispatcher and listener receive banner events.
				mIronSourceBannerLayout.setLevelPlayBannerListener(new LevelPlayBannerListener() {

					@Override
					public void onAdLoaded(AdInfo adInfo) {

						dispatcher.send(new CoronaRuntimeTask() {
							@Override
							public void executeUsing(CoronaRuntime coronaRuntime) {
								// The flag is set on the runtime thread before the event is
								// dispatched, so isLoaded called from the handler already returns
								// true.
								isBannerLoaded = true;
								LuaState myState = coronaRuntime.getLuaState();
								CoronaLua.newEvent(myState, "ironSource");
								myState.pushBoolean(false);
								myState.setField(-2, "isError");
								myState.pushString("adLoaded");
								myState.setField(-2, "phase");
								myState.pushString("banner");
								myState.setField(-2, "type");

								try {
									CoronaLua.dispatchEvent(myState, listener, 0);
								}catch (Exception ignored){}
							}
						});
					}

					@Override
					public void onAdLoadFailed(IronSourceError ironSourceError) {

						dispatcher.send(new CoronaRuntimeTask() {
							@Override
							public void executeUsing(CoronaRuntime coronaRuntime) {
								LuaState myState = coronaRuntime.getLuaState();
								CoronaLua.newEvent(myState, "ironSource");
								// A failed load clears the flag and reports phase adLoadedFailed
								// with the SDK's message.
								isBannerLoaded = false;
								myState.pushBoolean(true);
								myState.setField(-2, "isError");
								myState.pushString("adLoadedFailed");
								myState.setField(-2, "phase");
								myState.pushString(ironSourceError.getErrorMessage());
								myState.setField(-2, "error");
								myState.pushString("banner");
								myState.setField(-2, "type");

								try {
									CoronaLua.dispatchEvent(myState, listener, 0);
								}catch (Exception ignored){}
							}
						});
					}

					@Override
					public void onAdClicked(AdInfo adInfo) {

						dispatcher.send(new CoronaRuntimeTask() {
							@Override
							public void executeUsing(CoronaRuntime coronaRuntime) {
								LuaState myState = coronaRuntime.getLuaState();
								CoronaLua.newEvent(myState, "ironSource");
								myState.pushBoolean(false);
								myState.setField(-2, "isError");
								myState.pushString("adClicked");
								myState.setField(-2, "phase");
								myState.pushString("banner");
								myState.setField(-2, "type");

								try {
									CoronaLua.dispatchEvent(myState, listener, 0);
								}catch (Exception ignored){}
							}
						});
					}

					@Override
					public void onAdLeftApplication(AdInfo adInfo) {

						dispatcher.send(new CoronaRuntimeTask() {
							@Override
							public void executeUsing(CoronaRuntime coronaRuntime) {
								LuaState myState = coronaRuntime.getLuaState();
								CoronaLua.newEvent(myState, "ironSource");
								myState.pushBoolean(false);
								myState.setField(-2, "isError");
								myState.pushString("adLeftApplication");
								myState.setField(-2, "phase");
								myState.pushString("banner");
								myState.setField(-2, "type");

								try {
									CoronaLua.dispatchEvent(myState, listener, 0);
								}catch (Exception ignored){}
							}
						});
					}

					@Override
					public void onAdScreenPresented(AdInfo adInfo) {

						dispatcher.send(new CoronaRuntimeTask() {
							@Override
							public void executeUsing(CoronaRuntime coronaRuntime) {
								LuaState myState = coronaRuntime.getLuaState();
								CoronaLua.newEvent(myState, "ironSource");
								myState.pushBoolean(false);
								myState.setField(-2, "isError");
								myState.pushString("adScreenPresented");
								myState.setField(-2, "phase");
								myState.pushString("banner");
								myState.setField(-2, "type");

								try {
									CoronaLua.dispatchEvent(myState, listener, 0);
								}catch (Exception ignored){}
							}
						});
					}

					@Override
					public void onAdScreenDismissed(AdInfo adInfo) {

						dispatcher.send(new CoronaRuntimeTask() {
							@Override
							public void executeUsing(CoronaRuntime coronaRuntime) {
								LuaState myState = coronaRuntime.getLuaState();
								CoronaLua.newEvent(myState, "ironSource");
								myState.pushBoolean(false);
								myState.setField(-2, "isError");
								myState.pushString("adScreenDismissed");
								myState.setField(-2, "phase");
								myState.pushString("banner");
								myState.setField(-2, "type");

								try {
									CoronaLua.dispatchEvent(myState, listener, 0);
								}catch (Exception ignored){}
							}
						});
					}

				});

				// myplacement is null here if no load has ever supplied a string placement.
				IronSource.loadBanner(mIronSourceBannerLayout, myplacement);

				if (mIronSourceBannerLayout != null) {
					// This is posted only while the banner is hidden, so a banner loaded after
					// hide stays gone until show is called.
					if (isHidden == true) {
						Runnable runnableActivity = new
								Runnable() {
									public void run() {
										// A destroyBanner called right after this load clears the field first.
										if (mIronSourceBannerLayout != null) {
											mIronSourceBannerLayout.setVisibility(View.GONE);
										}
									}
								};
						CoronaEnvironment.getCoronaActivity().runOnUiThread(runnableActivity);
					}
				}

			} else if (L.toString(1).equals("interstitial")) {
				IronSource.loadInterstitial();
			}
			return 0;
		}

	}

	/**
	 * Lua: isLoaded(adType) returns one boolean for the known types. offerwall is always false,
	 * and an unrecognized type returns nothing, which Lua sees as nil.
	 */
	private class isLoaded implements NamedJavaFunction {
		@Override
		public String getName() {
			return "isLoaded";
		}

		@Override
		public int invoke(LuaState L) {

			if (L.toString(1).equals("banner")) {
				// Only the banner's own load events set this flag, so it is false until a banner
				// has loaded.
				L.pushBoolean(isBannerLoaded);
				return 1;
			} else if (L.toString(1).equals("interstitial")) {
				// Interstitial and rewarded readiness are asked of the SDK at call time rather
				// than tracked here.
				L.pushBoolean(IronSource.isInterstitialReady());
				return 1;
			} else if (L.toString(1).equals("rewardedVideo")) {
				L.pushBoolean(IronSource.isRewardedVideoAvailable());
				return 1;
			} else if (L.toString(1).equals("offerwall")) {
				L.pushBoolean(false);
				return 1;
			}
			return 0;
		}
	}

	/**
	 * Lua: setProperties(table). When they are strings, it forwards dynamicUserId, userId,
	 * mediationSegment (wrapped in a segment object) and mediationType. A non-table argument does
	 * nothing.
	 */
	private class setProperties implements NamedJavaFunction {
		@Override
		public String getName() {
			return "setProperties";
		}

		@Override
		public int invoke(LuaState L) {

			if (L.isTable(1)) {
				L.getField(1, "age");
				if (L.type(-1) == LuaType.NUMBER) {
				}
				L.pop(1);
				L.getField(1, "dynamicUserId");
				if (L.type(-1) == LuaType.STRING) {
					IronSource.setDynamicUserId(L.toString(-1));
				}
				L.pop(1);
				L.getField(1, "gender");
				if (L.type(-1) == LuaType.STRING) {
				}
				L.pop(1);
				L.getField(1, "userId");
				if (L.type(-1) == LuaType.STRING) {
					IronSource.setUserId(L.toString(-1));
				}
				L.pop(1);
				L.getField(1, "mediationSegment");
				if (L.type(-1) == LuaType.STRING) {
					IronSourceSegment segment = new IronSourceSegment();
					segment.setSegmentName(L.toString(-1));
					IronSource.setSegment(segment);
				}
				L.pop(1);
				L.getField(1, "mediationType");
				if (L.type(-1) == LuaType.STRING) {
					IronSource.setMediationType(L.toString(-1));
				}
				L.pop(1);
			}
			return 0;
		}

	}

	private class setFBTrackingEnabled implements NamedJavaFunction {
		@Override
		public String getName() {
			return "setFBTrackingEnabled";
		}

		@Override
		public int invoke(LuaState L) {

			return 0;
		}
	}

	private class setMetaData implements NamedJavaFunction {
		@Override
		public String getName() {
			return "setMetaData";
		}

		@Override
		public int invoke(LuaState L) {
			// Both arguments are passed to the SDK as strings; toString converts a number argument
			// to its string form.
			IronSource.setMetaData(L.toString(1), L.toString(2));
			return 0;
		}
	}

	/**
	 * Lua: hide(adType). Only 'banner' has an effect: on the UI thread the view becomes GONE and
	 * isHidden is set. Without a banner layout, nothing changes and isHidden keeps its value.
	 */
	private class hide implements NamedJavaFunction {
		@Override
		public String getName() {
			return "hide";
		}

		@Override
		public int invoke(LuaState L) {

			if (L.toString(1).equals("banner")) {
				Runnable runnableActivity = new
						Runnable() {
							public void run() {
								if (mIronSourceBannerLayout != null) {
									mIronSourceBannerLayout.setVisibility(View.GONE);
									isHidden = true;
								}
							}

						};

				CoronaEnvironment.getCoronaActivity().runOnUiThread(runnableActivity);
			} else if (L.toString(1).equals("interstitial")) {
			}

			return 0;
		}
	}

	static String getStringFrom(LuaState state, int indexNumber) {
		switch (state.type(-2)) {
			case NUMBER:
				return String.valueOf(state.toNumber(indexNumber));
			default:
				return state.toString(indexNumber);
		}
	}

	/**
	 * Lua: getSize() returns banner height then width in Corona content units, or nothing when no
	 * banner exists. Height turns dp into pixels by density, then into content units: 480 / 1920 ×
	 * 50 × 3 = 37.5. Width scales the view's pixel width the same way, for example 320 / 1080 ×
	 * 1080 = 320. Width is 0 before the view has been laid out.
	 */
	private class getSize implements NamedJavaFunction {
		@Override
		public String getName() {
			return "getSize";

		}

		@Override
		public int invoke(LuaState L) {
			if (mIronSourceBannerLayout != null) {
				L.getGlobal("display");
				L.pushString("actualContentHeight");
				L.getTable(-2);
				actualHeight = L.toNumber(-1);
				L.getGlobal("display");
				L.pushString("actualContentWidth");
				L.getTable(-2);
				actualWidth = L.toNumber(-1);
				DisplayMetrics metric = new DisplayMetrics();
				android.view.WindowManager currentWindow = CoronaEnvironment.getCoronaActivity().getWindowManager();
				// Display metrics supply the screen size in pixels and the density used by both
				// results.
				currentWindow.getDefaultDisplay().getMetrics(metric);
				double scaleFactor = metric.density;
				int deviceHeight = metric.heightPixels;
				int deviceWidth = metric.widthPixels;

				CoronaActivity currActivity = CoronaEnvironment.getCoronaActivity();
				if (isTablet) {
					// Tablets use 90 dp; every other screen height uses 50 dp.
					bannerHeight = 90;
				} else {
					DisplayMetrics metrics = new DisplayMetrics();
					currActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
					int screenHeight = metrics.heightPixels;
					if (screenHeight <= 720) {
						bannerHeight = 50;
					} else if (screenHeight > 720) {
						bannerHeight = 50;
					}

				}

				double contentSize = (actualHeight / deviceHeight) * bannerHeight * scaleFactor;
				L.pushNumber(contentSize);

				contentSize = (actualWidth / deviceWidth) * mIronSourceBannerLayout.getWidth();
				L.pushNumber(contentSize);
				return 2;
			}
			return 0;
		}

	}

	/**
	 * Lua: getRewardedVideoPlacementInfo(placementName) returns a table with rewardAmount,
	 * rewardName and isRewardedVideoPlacementCapped. Missing values are nil, so an unknown
	 * placement yields only the capped flag.
	 */
	private class getRewardedVideoPlacementInfo implements NamedJavaFunction {
		@Override
		public String getName() {
			return "getRewardedVideoPlacementInfo";
		}

		@Override
		public int invoke(LuaState L) {
			String rewardName = null;
			int rewardAmount = 0;

				Placement placement = IronSource.getRewardedVideoPlacementInfo(L.toString(1));
				if (placement != null) {
					rewardName = placement.getRewardName();
					// An amount of 0 is returned to Lua as nil, the same as when no placement is
					// found.
					rewardAmount = placement.getRewardAmount();
				}

				// Preallocates room for the three named fields set below.
				L.newTable(0, 3);

				if (rewardAmount != 0) {
					L.pushInteger(rewardAmount);
				} else {
					L.pushNil();
				}
				L.setField(-2, "rewardAmount");

				if (rewardName != null) {
					L.pushString(rewardName);
				} else {
					L.pushNil();
				}
				L.setField(-2, "rewardName");

			// The capped flag is looked up from the SDK even when no placement info was found.
			L.pushBoolean(IronSource.isRewardedVideoPlacementCapped(L.toString(1)));
			L.setField(-2, "isRewardedVideoPlacementCapped");
			return 1;

		}
	}

	private class getOfferwallCredits implements NamedJavaFunction {
		@Override
		public String getName() {
			return "getOfferwallCredits";
		}

		@Override
		public int invoke(LuaState L) {
			return 0;
		}
	}

	private class getAdId implements NamedJavaFunction {
		@Override
		public String getName() {
			return "getAdId";
		}

		/**
		 * Lua: getAdId() returns the advertising ID string, or nil when the Google Play services
		 * lookup throws one of the caught exceptions or returns no info. The lookup blocks the
		 * calling thread until it answers.
		 */
		@Override
		public int invoke(LuaState L) {
			AdvertisingIdClient.Info info = null;
			try {
				info = AdvertisingIdClient.getAdvertisingIdInfo(CoronaEnvironment.getApplicationContext());
			} catch (IOException | GooglePlayServicesNotAvailableException e) {
				// Unrecoverable error connecting to Google Play services.
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (GooglePlayServicesRepairableException e) {
				e.printStackTrace();
			}
			if (info != null) {
				L.pushString(info.getId());
			} else {
				L.pushNil();
			}
			return 1;
		}
	}

	private class destroyBanner implements NamedJavaFunction {
		@Override
		public String getName() {
			return "destroyBanner";
		}

		/**
		 * Lua: destroyBanner(). Without a banner it does nothing; otherwise it clears the shared
		 * banner state at once and posts the SDK destroy and the view removal to the UI thread.
		 */
		@Override
		public int invoke(LuaState L) {
			if (mIronSourceBannerLayout != null) {
				// The layout is let go of at once, so a show after destroy finds no banner and a
				// load right after it creates a new one that the queued destroy leaves alone.
				final IronSourceBannerLayout destroyedLayout = mIronSourceBannerLayout;
				mIronSourceBannerLayout = null;
				didCreateBanner = false;
				isBannerLoaded = false;
				Runnable runnableActivity = new
						Runnable() {
							public void run() {
								// Uses the captured layout, not the field, which may already hold
								// a newer banner by the time this runs.
								IronSource.destroyBanner(destroyedLayout);
								rootLayout.removeView(destroyedLayout);
							}

						};

				CoronaEnvironment.getCoronaActivity().runOnUiThread(runnableActivity);
			}
			return 0;
		}
	}

	/**
	 * Lua: debugMode() asks the SDK's integration helper to validate the setup for the current
	 * Corona activity. Returns no values.
	 */
	private class debugMode implements NamedJavaFunction {
		@Override
		public String getName() {
			return "debugMode";
		}

		@Override
		public int invoke(LuaState L) {
			IntegrationHelper.validateIntegration(CoronaEnvironment.getCoronaActivity());
			return 0;
		}
	}
}
