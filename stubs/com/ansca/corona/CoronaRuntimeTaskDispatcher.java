// Stand-in for the Corona engine, the host that loads the plug-in: queues tasks from any thread onto the
// main looper, where Lua runs, to run with the runtime of the Lua state it was made for.
package com.ansca.corona;

import android.os.Handler;
import android.os.Looper;

import com.naef.jnlua.LuaState;

public class CoronaRuntimeTaskDispatcher {
	private final CoronaRuntime runtime = CoronaEnvironment.getCoronaActivity().runtime;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * L is ignored here; Corona sends tasks to the runtime that owns L.
	 */
	public CoronaRuntimeTaskDispatcher(LuaState L) {
	}

	public void send(final CoronaRuntimeTask task) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				task.executeUsing(runtime);
			}
		});
	}
}
