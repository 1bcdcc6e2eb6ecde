/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * caller TableRegistry: the request parameters a table's links carry (all of them, or only the
 * table's own), restored from or saved to the table's State.
 */
package com.torbedex.components.customtable.ecside.core;

import com.torbedex.components.customtable.ecside.core.context.WebContext;
import com.torbedex.components.customtable.ecside.table.limit.TableLimit;
import com.torbedex.components.customtable.ecside.table.state.PersistState;
import com.torbedex.components.customtable.ecside.table.state.State;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractRegistry implements Registry {
	/** The marker parameter of an export request; never carried on. */
	public static final String EXPORT_TABLE_ID = "ec_eti";

	protected WebContext context;
	protected String tableId;
	protected String prefixWithTableId;
	protected String state;
	protected String stateAttr;
	protected boolean autoIncludeParameters;
	protected Map parameterMap;

	/** Takes the request parameters (name -> String[]) the links carry, then applies the state. */
	public void setParameterMap() {
		Map parameters = new LinkedHashMap();
		for (Iterator it = context.getParameterMap().entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String name = (String) e.getKey();
			if (EXPORT_TABLE_ID.equals(name) || name.equals(tableId + TableLimit.EXPORT_VIEW)
					|| name.equals(tableId + TableLimit.EXPORT_FILE_NAME)) {
				continue;
			}
			if (autoIncludeParameters || name.startsWith(prefixWithTableId)) {
				parameters.put(name, ((String[]) e.getValue()).clone());
			}
		}
		this.parameterMap = handleState(parameters);
	}

	public Map getParameterMap() {
		return parameterMap;
	}

	public String getParameter(String name) {
		Object value = parameterMap.get(name);
		if (value instanceof String[]) {
			String[] values = (String[]) value;
			return values.length == 0 ? null : values[0];
		}
		return value == null ? null : value.toString();
	}

	public void addParameter(String name, Object value) {
		if (value instanceof String[]) {
			parameterMap.put(name, value);
		} else {
			parameterMap.put(name, new String[] { value == null ? "" : value.toString() });
		}
	}

	public void removeParameter(String name) {
		parameterMap.remove(name);
	}

	/**
	 * Without a state (null or "default") the parameters stay as they are. With one, a request
	 * that brings none of the table's parameters, or that names the state attribute, gets the
	 * kept ones back; any other request's parameters are kept.
	 */
	public Map handleState(Map tableParameterMap) {
		if (state == null || "".equals(state.trim()) || "default".equals(state.trim())) {
			return tableParameterMap;
		}
		State tableState = getState();
		boolean own = false;
		for (Iterator it = tableParameterMap.keySet().iterator(); it.hasNext();) {
			if (((String) it.next()).startsWith(prefixWithTableId)) {
				own = true;
				break;
			}
		}
		boolean asked = stateAttr != null && context.getParameter(stateAttr) != null;
		if (!own || asked) {
			Map kept = tableState.getParameters(context, tableId, stateAttr);
			if (kept != null) {
				Map merged = new LinkedHashMap(tableParameterMap);
				merged.putAll(kept);
				return merged;
			}
			return tableParameterMap;
		}
		handleStateInternal(tableState, tableParameterMap);
		return tableParameterMap;
	}

	private State getState() {
		if ("persist".equals(state.trim())) {
			return new PersistState();
		}
		try {
			return (State) Class.forName(state.trim(), true, Thread.currentThread().getContextClassLoader()).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("No table state " + state, e);
		}
	}

	protected abstract void handleStateInternal(State state, Map tableParameterMap);
}
