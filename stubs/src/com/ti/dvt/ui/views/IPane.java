/*
 * Stand-in for TI's DVT views (com.ti.dvt.ui.views): a pane shown on one page
 * of a view.
 */
package com.ti.dvt.ui.views;

import com.ti.dvt.ui.views.core.PaneView;

import org.eclipse.ui.IViewPart;

public interface IPane {
	IViewPart getViewPart();

	void setID(String id);

	/** Attaches the pane to the view. */
	void init(PaneView view);

	/** Shows the pane on the view's page of that page context. */
	void loadProperties(String pageContext);
}
