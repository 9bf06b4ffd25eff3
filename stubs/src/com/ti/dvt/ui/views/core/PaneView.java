/*
 * Stand-in for TI's DVT pane view (com.ti.dvt.ui.views.core): the Eclipse
 * view registered for com.ti.dvt.ui.views.line and com.ti.dvt.ui.views.area.
 * It finds its view model by its compound ID (id:secondaryId) and shows one
 * page a page context (CPU name), each with a GraphPane.
 */
package com.ti.dvt.ui.views.core;

import com.ti.dvt.ui.multipageview.MultiPageView;
import com.ti.dvt.ui.views.IPane;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.SubActionBars;

public class PaneView extends MultiPageView {

	private SubActionBars subActionBars;
	private boolean solutionBased;
	private boolean partVisible;
	private String currentPageContext = "";

	public void createPartControl(Composite parent) {
		subActionBars = new SubActionBars(getViewSite().getActionBars());
		// TODO
	}

	public void setFocus() {
	}

	public void setViewTitle(String title) {
		setPartName(title);
	}

	public ViewInfo getViewInfo() {
		return null; // TODO
	}

	public IPane getPaneInstance() {
		return new GraphPane();
	}

	public IPane getPane() {
		return null; // TODO
	}

	public PaneInfo getPaneInfo(String pageContext) {
		return null; // TODO
	}

	public void activatePageContext(String pageContext) {
		currentPageContext = pageContext;
		firePaneSwitched(pageContext);
	}

	public void activateDefaultPageContext(String message) {
		// TODO
	}

	public String getCurrentPageContext() {
		return currentPageContext;
	}

	public SubActionBars getSubActionBars() {
		return subActionBars;
	}

	public void setSolutionBased(boolean solutionBased) {
		this.solutionBased = solutionBased;
	}

	public void setPartVisible(boolean partVisible) {
		this.partVisible = partVisible;
	}
}
