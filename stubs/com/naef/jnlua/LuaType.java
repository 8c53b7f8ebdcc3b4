// Stand-in for JNLua, the Lua binding that the Corona runtime ships: the Lua types, in LuaJ's order of type numbers.
package com.naef.jnlua;

public enum LuaType {
	NIL, BOOLEAN, LIGHTUSERDATA, NUMBER, STRING, TABLE, FUNCTION, USERDATA, THREAD
}
