/*
 * Stand-in for TI's workbench helpers (com.ti.util.ui): workbench windows and
 * view parts by compound ID (id:secondaryId).
 */
package com.ti.util.ui;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class PartManager {

	public static IWorkbench getWorkbench() {
		return PlatformUI.getWorkbench();
	}

	public static IWorkbenchWindow getActiveWorkbenchWindow() {
		return null; // TODO
	}

	public static boolean isUIThread() {
		return Display.getCurrent() != null;
	}

	public static IViewPart getViewPart(String compoundID) {
		return null; // TODO
	}

	public static IViewPart getView(String id, String secondaryId) {
		return null; // TODO
	}

	public static IViewPart getView(String id) {
		return getView(id, null);
	}

	public static IViewPart showView(String id, String secondaryId) {
		return null; // TODO
	}

	public static IViewPart showView(String id) {
		return showView(id, null);
	}

	public static void hideView(String id, String secondaryId) {
		// TODO
	}

	public static void removeCachedViewPart(String compoundID) {
		// TODO
	}

	public static String getCompoundID(IWorkbenchPart part) {
		return null; // TODO
	}

	public static boolean isPartNameUnique(String name) {
		return true; // TODO
	}
}
