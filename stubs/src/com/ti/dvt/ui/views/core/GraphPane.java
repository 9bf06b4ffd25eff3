/*
 * Stand-in for TI's DVT graph pane (com.ti.dvt.ui.views.core): shows the
 * values of its solution's buffer as plain text (a renderer is not rebuilt)
 * and calls its end-refresh listeners after each refresh.
 */
package com.ti.dvt.ui.views.core;

import com.ti.dvt.ui.views.IPane;

import java.util.ArrayList;

import org.eclipse.ui.IViewPart;

public class GraphPane implements IPane {

	/** Told when the pane has finished a refresh. */
	public interface IEndRefreshListener {
		void onEndRefresh();
	}

	private final ArrayList<IEndRefreshListener> endRefreshListeners = new ArrayList<IEndRefreshListener>();
	private String id;
	private PaneView view;

	public void registerEndRefreshListener(IEndRefreshListener listener) {
		if (!endRefreshListeners.contains(listener)) {
			endRefreshListeners.add(listener);
		}
	}

	public IViewPart getViewPart() {
		return view;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	public void init(PaneView view) {
		this.view = view;
	}

	public void loadProperties(String pageContext) {
		// TODO
	}
}
