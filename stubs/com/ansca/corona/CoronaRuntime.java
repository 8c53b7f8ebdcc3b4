// Stand-in for the Corona engine, the host that loads the plug-in: a Lua state that gives the app what a
// Corona app has for a plug-in: require "plugin.X" loads the Java class plugin.X.LuaLoader, and display
// tells the screen's size in content units, which are dp here.
package com.ansca.corona;

import android.util.DisplayMetrics;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;

public class CoronaRuntime {
	private final LuaState luaState = new LuaState();

	CoronaRuntime(DisplayMetrics metrics) {
		LuaTable display = new LuaTable();
		display.set("actualContentWidth", metrics.widthPixels / metrics.density);
		display.set("actualContentHeight", metrics.heightPixels / metrics.density);
		luaState.globals.set("display", display);

		LuaValue searchers = luaState.globals.get("package").get("searchers");
		searchers.set(searchers.length() + 1, new OneArgFunction() {
			@Override
			public LuaValue call(LuaValue name) {
				try {
					Class<?> loader = Class.forName(name.tojstring() + ".LuaLoader");
					return luaState.wrap((JavaFunction) loader.getConstructor().newInstance());
				} catch (ClassNotFoundException e) {
					return valueOf("\n\tno class '" + name + ".LuaLoader'");
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public LuaState getLuaState() {
		return luaState;
	}
}
