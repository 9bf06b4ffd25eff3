/*
 * Stand-in for TI's multi-session support (com.ti.util.ui.multipane): the
 * features that follow CPU debug contexts, and the cloning and sharing of
 * their solutions for a new context.
 */
package com.ti.util.ui.multipane;

import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.ideadapter.IDEAdapterManager;
import com.ti.dvt.ideadapter.IDECPU;

import java.util.ArrayList;

import org.eclipse.ui.IWorkbenchWindow;

public class MultiSessionHelper {

	public static void registerFeature(String pluginId, boolean enabled, SessionEventListener listener,
			ArrayList<String> viewIdExpressions) {
		// TODO
	}

	public static Solution cloneSolution(String pluginId, Solution sol) {
		return null; // TODO
	}

	public static void registerSolution(String pluginId, Solution sol, String context, IWorkbenchWindow window) {
		// TODO
	}

	public static void shareSolutionViews(Solution sol, Solution clone, String context) {
		// TODO
	}

	public static IDECPU getCurrentIDECPU() {
		return IDEAdapterManager.getCurrentIDECPU();
	}
}
