// Stand-in for the ad-mediation SDK, an ad service that no registry here serves: what a completed init tells; the project reads none of it.
package com.unity3d.mediation;

public class LevelPlayConfiguration {
}
