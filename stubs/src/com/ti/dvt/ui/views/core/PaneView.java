/*
 * Stand-in for TI's DVT pane view (com.ti.dvt.ui.views.core): the Eclipse
 * view registered for com.ti.dvt.ui.views.line and com.ti.dvt.ui.views.area.
 * It finds its view model by its compound ID (id:secondaryId) and shows one
 * page a page context (CPU name), each with a GraphPane.
 */
package com.ti.dvt.ui.views.core;

import com.ti.dvt.ui.multipageview.MultiPageView;
import com.ti.dvt.ui.views.IPane;
import com.ti.util.ui.PartManager;

import java.util.HashMap;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.SubActionBars;

public class PaneView extends MultiPageView {

	private SubActionBars subActionBars;
	private boolean solutionBased;
	private boolean partVisible;
	private String currentPageContext = "";
	/** The pages, one a page context, stacked. */
	Composite book;
	private final StackLayout stack = new StackLayout();
	private Label defaultPage;
	private final HashMap<String, GraphPane> pages = new HashMap<String, GraphPane>();

	public void createPartControl(Composite parent) {
		subActionBars = new SubActionBars(getViewSite().getActionBars());
		getViewSite().getActionBars().getToolBarManager().add(new GroupMarker("data.group"));
		book = new Composite(parent, SWT.NONE);
		book.setLayout(stack);
		defaultPage = new Label(book, SWT.WRAP);
		ViewInfo viewInfo = getViewInfo();
		if (viewInfo == null) {
			activateDefaultPageContext("No graph is open in this view.");
			return;
		}
		setPartName(viewInfo.getTitle());
		for (PaneInfo paneInfo : viewInfo.getPaneInfoColl()) {
			createPane(paneInfo);
		}
		activatePageContext(viewInfo.getPaneInfo(0).getPageContext());
	}

	public void setFocus() {
		book.setFocus();
	}

	public void setViewTitle(String title) {
		setPartName(title);
		if (getViewInfo() != null) {
			getViewInfo().setTitleField(title);
		}
	}

	/** The view of the solution registered for this view's compound ID, or null. */
	public ViewInfo getViewInfo() {
		String id = PartManager.getCompoundID(this);
		ViewModel viewModel = ViewManager.getDefault().getViewModel(id);
		return viewModel == null ? null : viewModel.getViewInfo(id);
	}

	public IPane getPaneInstance() {
		return new GraphPane();
	}

	/** The pane of the page shown, or null on the default page. */
	public IPane getPane() {
		return pages.get(currentPageContext);
	}

	/** The pane info of the view for that page context, or null. */
	public PaneInfo getPaneInfo(String pageContext) {
		ViewInfo viewInfo = getViewInfo();
		if (viewInfo != null) {
			for (PaneInfo paneInfo : viewInfo.getPaneInfoColl()) {
				if (paneInfo.getPageContext().equals(pageContext)) {
					return paneInfo;
				}
			}
		}
		return null;
	}

	private void createPane(PaneInfo paneInfo) {
		IPane pane = getPaneInstance();
		paneInfo.initPane(pane);
		pane.setID(paneInfo.getID());
		pane.init(this);
		pane.loadProperties(paneInfo.getPageContext());
	}

	/** Makes the pane the page of that page context (GraphPane.loadProperties). */
	void addPage(String pageContext, GraphPane pane) {
		GraphPane old = pages.put(pageContext, pane);
		if (old != null && old != pane) {
			old.dispose();
		}
	}

	/** Shows the page of that page context, created from the view's pane info when needed. */
	public void activatePageContext(String pageContext) {
		PaneInfo paneInfo = getPaneInfo(pageContext);
		GraphPane pane = pages.get(pageContext);
		if (paneInfo != null && (pane == null || !paneInfo.getID().equals(pane.getID()))) {
			createPane(paneInfo);
		}
		currentPageContext = pageContext;
		show(pages.containsKey(pageContext) ? pages.get(pageContext).getControl() : defaultPage);
		firePaneSwitched(pageContext);
	}

	/** Shows the default page with the message. */
	public void activateDefaultPageContext(String message) {
		defaultPage.setText(message);
		currentPageContext = "";
		show(defaultPage);
	}

	private void show(Control page) {
		stack.topControl = page;
		book.layout();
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
