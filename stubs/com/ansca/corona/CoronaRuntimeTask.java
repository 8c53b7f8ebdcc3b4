// Stand-in for the Corona engine, the host that loads the plug-in: work that runs with the runtime on its thread.
package com.ansca.corona;

public interface CoronaRuntimeTask {
	void executeUsing(CoronaRuntime runtime);
}
