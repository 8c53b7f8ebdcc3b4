// Stand-in for JNLua, the Lua binding that the Corona runtime ships: a Java function with a name, for LuaState.register.
package com.naef.jnlua;

public interface NamedJavaFunction extends JavaFunction {
	String getName();
}
