// Stand-in for JNLua, the Lua binding that the Corona runtime ships: a Java function callable from Lua.
package com.naef.jnlua;

public interface JavaFunction {
	/** Called with the function's arguments on the stack; returns how many values from the top it returns. */
	int invoke(LuaState L);
}
