// Stand-in for the Corona engine, the host that loads the plug-in: its helpers for references and events.
package com.ansca.corona;

import com.naef.jnlua.LuaState;

public class CoronaLua {
	public static int newRef(LuaState L, int index) {
		return L.ref(index);
	}

	/** Pushes a new event table whose field "name" is the given name. */
	public static void newEvent(LuaState L, String name) {
		L.newTable(0, 1);
		L.pushString(name);
		L.setField(-2, "name");
	}

	/** Calls the referenced listener with the event table on top of the stack. */
	public static void dispatchEvent(LuaState L, int listener, int nresults) {
		L.callRef(listener, 1, nresults);
	}
}
