// Stand-in for the Corona engine, the host that loads the plug-in: where a plug-in finds the app and its activity.
package com.ansca.corona;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CoronaEnvironment {
	static final List<CoronaRuntimeListener> listeners = new ArrayList<>();
	static CoronaActivity activity;

	public static void addRuntimeListener(CoronaRuntimeListener listener) {
		listeners.add(listener);
	}

	public static Context getApplicationContext() {
		return activity.getApplicationContext();
	}

	public static CoronaActivity getCoronaActivity() {
		return activity;
	}
}
