/*
 * Stand-in for TI's workbench helpers (com.ti.util.ui): workbench windows and
 * view parts by compound ID (id:secondaryId).
 */
package com.ti.util.ui;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPart2;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class PartManager {

	public static IWorkbench getWorkbench() {
		return PlatformUI.getWorkbench();
	}

	/** The active workbench window or, when none is active (another thread), the first one. */
	public static IWorkbenchWindow getActiveWorkbenchWindow() {
		IWorkbenchWindow window = getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchWindow[] windows = getWorkbench().getWorkbenchWindows();
		return window != null || windows.length == 0 ? window : windows[0];
	}

	public static boolean isUIThread() {
		return Display.getCurrent() != null;
	}

	/** The open view part of that compound ID in any window, or null. Nothing is cached. */
	public static IViewPart getViewPart(String compoundID) {
		for (IWorkbenchWindow window : getWorkbench().getWorkbenchWindows()) {
			for (IWorkbenchPage page : window.getPages()) {
				for (IViewReference ref : page.getViewReferences()) {
					if (compoundID.equals(getCompoundID(ref.getId(), ref.getSecondaryId())) && ref.getView(false) != null) {
						return ref.getView(false);
					}
				}
			}
		}
		return null;
	}

	public static IViewPart getView(String id, String secondaryId) {
		return getViewPart(getCompoundID(id, secondaryId));
	}

	public static IViewPart getView(String id) {
		return getView(id, null);
	}

	/** Shows and activates the view in the active window's page. */
	public static IViewPart showView(String id, String secondaryId) {
		try {
			return getActiveWorkbenchWindow().getActivePage().showView(id, secondaryId, IWorkbenchPage.VIEW_ACTIVATE);
		} catch (PartInitException e) {
			throw new IllegalStateException(e);
		}
	}

	public static IViewPart showView(String id) {
		return showView(id, null);
	}

	/** Hides (closes) the view in every window that has it. */
	public static void hideView(String id, String secondaryId) {
		for (IWorkbenchWindow window : getWorkbench().getWorkbenchWindows()) {
			for (IWorkbenchPage page : window.getPages()) {
				IViewReference ref = page.findViewReference(id, secondaryId);
				if (ref != null) {
					page.hideView(ref);
				}
			}
		}
	}

	/** Nothing to drop: getViewPart looks the parts up each time. */
	public static void removeCachedViewPart(String compoundID) {
	}

	public static String getCompoundID(IWorkbenchPart part) {
		IViewPart view = (IViewPart) part;
		return getCompoundID(view.getViewSite().getId(), view.getViewSite().getSecondaryId());
	}

	private static String getCompoundID(String id, String secondaryId) {
		return secondaryId == null ? id : id + ":" + secondaryId;
	}

	/** Whether no open view of any window has that part name. */
	public static boolean isPartNameUnique(String name) {
		for (IWorkbenchWindow window : getWorkbench().getWorkbenchWindows()) {
			for (IWorkbenchPage page : window.getPages()) {
				for (IViewReference ref : page.getViewReferences()) {
					IWorkbenchPart part = ref.getPart(false); // the reference's own name is the view's label
					if (name.equals(part instanceof IWorkbenchPart2 p ? p.getPartName() : ref.getPartName())) {
						return false;
					}
				}
			}
		}
		return true;
	}
}
