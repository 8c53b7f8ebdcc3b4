// Stand-in for JNLua, the Lua binding that the Corona runtime ships: a Lua stack with the Lua C API's
// rules over LuaJ values, sharing the runtime's LuaJ globals and a registry that keeps references.
package com.naef.jnlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.util.ArrayList;
import java.util.List;

public class LuaState {
	public final Globals globals;
	private final LuaTable registry;
	private final List<LuaValue> stack = new ArrayList<>();

	public LuaState() {
		this(JsePlatform.standardGlobals(), new LuaTable());
	}

	private LuaState(Globals globals, LuaTable registry) {
		this.globals = globals;
		this.registry = registry;
	}

	private int absolute(int index) {
		return index < 0 ? stack.size() + index + 1 : index;
	}

	private LuaValue get(int index) {
		int i = absolute(index);
		return i >= 1 && i <= stack.size() ? stack.get(i - 1) : LuaValue.NIL;
	}

	private void push(LuaValue value) {
		stack.add(value);
	}

	private LuaValue pop() {
		return stack.remove(stack.size() - 1);
	}

	public LuaType type(int index) {
		return LuaType.values()[get(index).type()];
	}

	public boolean isTable(int index) {
		return get(index).istable();
	}

	public boolean isString(int index) {
		return get(index).isstring();
	}

	public boolean isNumber(int index) {
		return get(index).isnumber();
	}

	public boolean isBoolean(int index) {
		return get(index).isboolean();
	}

	public String toString(int index) {
		LuaValue value = get(index);
		return value.isstring() ? value.tojstring() : null;
	}

	public boolean toBoolean(int index) {
		return get(index).toboolean();
	}

	public double toNumber(int index) {
		LuaValue number = get(index).tonumber();
		return number.isnil() ? 0 : number.todouble();
	}

	public int toInteger(int index) {
		return (int) toNumber(index);
	}

	public void pop(int count) {
		for (int i = 0; i < count; i++) {
			pop();
		}
	}

	public void pushNil() {
		push(LuaValue.NIL);
	}

	public void pushBoolean(boolean value) {
		push(LuaValue.valueOf(value));
	}

	public void pushNumber(double value) {
		push(LuaValue.valueOf(value));
	}

	public void pushInteger(int value) {
		push(LuaValue.valueOf(value));
	}

	public void pushString(String value) {
		push(value == null ? LuaValue.NIL : LuaValue.valueOf(value));
	}

	public void newTable(int arrayCount, int recordCount) {
		push(new LuaTable(arrayCount, recordCount));
	}

	public void getGlobal(String name) {
		push(globals.get(name));
	}

	public void getField(int index, String key) {
		push(get(index).get(key));
	}

	public void getTable(int index) {
		LuaValue table = get(index);
		push(table.get(pop()));
	}

	public void setField(int index, String key) {
		LuaValue table = get(index);
		table.set(key, pop());
	}

	/** Builds a table of the functions, records it in package.loaded[name] and leaves it on the stack. */
	public void register(String name, NamedJavaFunction[] functions) {
		LuaTable module = new LuaTable();
		for (NamedJavaFunction function : functions) {
			module.set(function.getName(), wrap(function));
		}
		globals.get("package").get("loaded").set(name, module);
		push(module);
	}

	/** Keeps the value at the index in the registry and returns its reference. */
	public int ref(int index) {
		// Unlike JNLua, where ref pops the top value into the table at the index, this stub keeps
		// the value at the index in its own registry and pops nothing.
		int ref = registry.length() + 1;
		registry.set(ref, get(index));
		return ref;
	}

	/** Calls the referenced value with the top nargs values, leaving nresults of its results. */
	public void callRef(int ref, int nargs, int nresults) {
		LuaValue[] args = new LuaValue[nargs];
		for (int i = nargs - 1; i >= 0; i--) {
			args[i] = pop();
		}
		Varargs results = registry.get(ref).invoke(args);
		for (int i = 1; i <= nresults; i++) {
			push(results.arg(i));
		}
	}

	/** A Lua function that calls the Java function on a stack holding just its arguments. */
	public LuaValue wrap(final JavaFunction function) {
		return new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs args) {
				LuaState L = new LuaState(globals, registry);
				for (int i = 1; i <= args.narg(); i++) {
					L.push(args.arg(i));
				}
				int count;
				try {
					count = function.invoke(L);
				} catch (LuaError e) {
					throw e;
				} catch (RuntimeException e) {
					throw new LuaError(e);
				}
				List<LuaValue> results = L.stack.subList(L.stack.size() - count, L.stack.size());
				return LuaValue.varargsOf(results.toArray(new LuaValue[count]));
			}
		};
	}
}
