// Stand-in for the Corona engine, the host that loads the plug-in: the app's activity. It creates the
// runtime and runs the Lua file named by the intent's "main" extra (main.lua when none is given), and tells
// each runtime listener of the runtime's life.
package com.ansca.corona;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.function.Consumer;

public class CoronaActivity extends Activity {
	public CoronaRuntime runtime;

	private void tellListeners(Consumer<CoronaRuntimeListener> event) {
		new ArrayList<>(CoronaEnvironment.listeners).forEach(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CoronaEnvironment.activity = this;
		runtime = new CoronaRuntime(getResources().getDisplayMetrics());
		tellListeners(listener -> listener.onLoaded(runtime));
		String main = getIntent().getStringExtra("main");
		runtime.getLuaState().globals.loadfile(main == null ? "main.lua" : main).call();
		tellListeners(listener -> listener.onStarted(runtime));
	}

	@Override
	protected void onPause() {
		super.onPause();
		tellListeners(listener -> listener.onSuspended(runtime));
	}

	@Override
	protected void onResume() {
		super.onResume();
		tellListeners(listener -> listener.onResumed(runtime));
	}

	@Override
	protected void onDestroy() {
		tellListeners(listener -> listener.onExiting(runtime));
		super.onDestroy();
	}

	/** Turns a point in content units (dp) into screen pixels. */
	public Point convertCoronaPointToAndroidPoint(int x, int y) {
		float density = getResources().getDisplayMetrics().density;
		return new Point(Math.round(x * density), Math.round(y * density));
	}
}
