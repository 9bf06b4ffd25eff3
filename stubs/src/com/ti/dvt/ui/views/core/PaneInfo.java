/*
 * Stand-in for TI's DVT pane info (com.ti.dvt.ui.views.core): one pane of a
 * view: the page context (CPU name) it belongs to, its display properties,
 * which output of the data model it shows, and the pane once created.
 */
package com.ti.dvt.ui.views.core;

import com.ti.dvt.ui.views.IPane;

public class PaneInfo {

	private String id;
	private String pageContext = "";
	private final Object properties;
	private final int channel;
	private IPane pane;

	public PaneInfo(String id, Object properties, int channel) {
		this.id = id;
		this.properties = properties;
		this.channel = channel;
	}

	public String getID() {
		return id;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	public String getPageContext() {
		return pageContext;
	}

	public Object getProperties() {
		return properties;
	}

	/** The output of the data model the pane shows. */
	public int getChannel() {
		return channel;
	}

	public IPane getPane() {
		return pane;
	}

	public void initPane(IPane pane) {
		this.pane = pane;
	}
}
