/*
 * Stand-in for the CCS debugger's IDE properties (com.ti.dvt.ideadapter):
 * named values (the continuous refresh interval of graph views in ms) whose
 * listeners are told of a change with the new value as a String.
 */
package com.ti.dvt.ideadapter;

import java.util.ArrayList;
import java.util.HashMap;

public class IDEProperties {

	public static final String IDEPROPERTY_CONTINUOUS_REFRESH_GRAPH_VIEWS = "ContinuousRefreshGraphViews";

	public interface IIDEPropertyEventListener {
		void onIDEPropertyChangeEvent(String property, Object newValue);
	}

	private final HashMap<String, String> values = new HashMap<String, String>();
	private final ArrayList<IIDEPropertyEventListener> listeners = new ArrayList<IIDEPropertyEventListener>();

	public IDEProperties() {
		values.put(IDEPROPERTY_CONTINUOUS_REFRESH_GRAPH_VIEWS, "500");
	}

	public long getLong(String property) {
		return Long.parseLong(values.get(property));
	}

	public void setLong(String property, long value) {
		values.put(property, String.valueOf(value));
		for (IIDEPropertyEventListener listener : listeners.toArray(new IIDEPropertyEventListener[0])) {
			listener.onIDEPropertyChangeEvent(property, String.valueOf(value));
		}
	}

	public void addEventListener(IIDEPropertyEventListener listener) {
		listeners.add(listener);
	}
}
