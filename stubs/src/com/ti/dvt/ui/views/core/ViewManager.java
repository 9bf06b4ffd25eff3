/*
 * Stand-in for TI's DVT view manager (com.ti.dvt.ui.views.core): the view
 * models by view ID.
 */
package com.ti.dvt.ui.views.core;

import java.util.HashMap;

public class ViewManager {

	private static final ViewManager instance = new ViewManager();

	private final HashMap<String, ViewModel> models = new HashMap<String, ViewModel>();

	public static ViewManager getDefault() {
		return instance;
	}

	public ViewModel createModel() {
		return new ViewModel();
	}

	public synchronized void register(String viewID, ViewModel model) {
		models.put(viewID, model);
	}

	public synchronized void unregister(String viewID) {
		models.remove(viewID);
	}

	public synchronized ViewModel getViewModel(String viewID) {
		return models.get(viewID);
	}
}
