// Stand-in for the ad-mediation SDK, an ad service that no registry here serves: what it tells of an ad; the project reads none of it.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
