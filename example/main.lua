-- A Corona app that uses the plug-in: every event is printed, and each registered function is called.
local ironSource = require "plugin.ironSource"

local function printEvent(event)
	local fields = {}
	for key, value in pairs(event) do
		fields[#fields + 1] = key .. "=" .. tostring(value)
	end
	table.sort(fields)
	print("event: " .. table.concat(fields, " "))
end

local function listener(event)
	printEvent(event)
	if event.type == "init" and event.phase == "init" then
		print("isLoaded banner before load:", ironSource.isLoaded("banner"))
		ironSource.load("banner", { placement = "DefaultBanner" })
		ironSource.load("interstitial")
	elseif event.type == "banner" and event.phase == "adLoaded" then
		print("isLoaded banner:", ironSource.isLoaded("banner"))
		ironSource.show("banner", { position = "bottom" })
		ironSource.show("banner", { position = 100 })
		local height, width = ironSource.getSize()
		print("getSize:", height, width)
		ironSource.hide("banner")
		ironSource.show("banner", { position = "top" })
		ironSource.destroyBanner()
	elseif event.type == "interstitial" and event.phase == "adReady" then
		print("isLoaded interstitial:", ironSource.isLoaded("interstitial"))
		ironSource.show("interstitial", { placement = "DefaultInterstitial" })
	elseif event.type == "rewardedVideo" and event.phase == "availabilityChanged" and event.available then
		print("isLoaded rewardedVideo:", ironSource.isLoaded("rewardedVideo"))
		local info = ironSource.getRewardedVideoPlacementInfo("DefaultRewardedVideo")
		print("placement info:", info.rewardName, info.rewardAmount, info.isRewardedVideoPlacementCapped)
		ironSource.show("rewardedVideo", { placement = "DefaultRewardedVideo" })
	end
end

ironSource.init(listener, {
	androidAppKey = "example-app-key",
	GDPR = true,
	clientSideCallback = true,
	testSuite = false,
})

ironSource.setProperties({ userId = "player-1", dynamicUserId = "player-1-session", mediationSegment = "whales" })
ironSource.setMetaData("do_not_sell", "false")
ironSource.setFBTrackingEnabled(true)
print("isLoaded offerwall:", ironSource.isLoaded("offerwall"))
print("getOfferwallCredits:", ironSource.getOfferwallCredits())
print("getAdId:", ironSource.getAdId())
ironSource.debugMode()
