/*
 * Stand-in for TI's multi-session support (com.ti.util.ui.multipane): the
 * features that follow CPU debug contexts, and the cloning and sharing of
 * their solutions for a new context.
 */
package com.ti.util.ui.multipane;

import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.datamodel.solution.SolutionManager;
import com.ti.dvt.ideadapter.IDE;
import com.ti.dvt.ideadapter.IDEAdapterManager;
import com.ti.dvt.ideadapter.IDECPU;
import com.ti.dvt.ui.views.core.PaneInfo;
import com.ti.dvt.ui.views.core.PaneView;
import com.ti.util.ui.PartManager;
import com.ti.util.ui.multipane.SessionEventListener.SessionEvent;
import com.ti.util.ui.multipane.SessionEventListener.SessionEventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;

public class MultiSessionHelper {

	/** A registered feature: its listener, view ID expressions and the solutions registered per context. */
	private record Feature(SessionEventListener listener, ArrayList<String> viewIdExpressions,
			HashMap<String, ArrayList<Solution>> solutions) {
	}

	private static final LinkedHashMap<String, Feature> features = new LinkedHashMap<String, Feature>();
	private static final HashSet<IDECPU> listenedCPUs = new HashSet<IDECPU>();
	/** IDE event 6 (CPU added): listens to the new CPU and tells each feature of the new context. */
	private static final IDE.IIDEEventListener ideListener = (event, cpuName) -> {
		if (event == 6) {
			listenToCPUs();
			for (Feature feature : features()) {
				feature.listener().onEvent(new SessionEvent(SessionEventType.NEW_CONTEXT, applicableSolutions(feature), cpuName));
			}
		}
	};

	public static void registerFeature(String pluginId, boolean enabled, SessionEventListener listener,
			ArrayList<String> viewIdExpressions) {
		synchronized (MultiSessionHelper.class) {
			features.put(pluginId, new Feature(listener, viewIdExpressions, new HashMap<String, ArrayList<Solution>>()));
		}
		IDEAdapterManager.getCurrentIDE().addEventListener(ideListener);
		listenToCPUs();
	}

	/** The view ID expressions of a registered feature, or null. */
	public static synchronized ArrayList<String> getFeatureViewIdExpressions(String pluginId) {
		return features.containsKey(pluginId) ? features.get(pluginId).viewIdExpressions() : null;
	}

	private static synchronized Feature[] features() {
		return features.values().toArray(new Feature[0]);
	}

	/** Listens to the connected (5) and disconnected (6) events of each CPU not listened to yet. */
	private static synchronized void listenToCPUs() {
		for (IDECPU cpu : IDEAdapterManager.getCurrentIDE().getCPUList()) {
			if (listenedCPUs.add(cpu)) {
				cpu.addEventListener(event -> {
					if (event == 5 || event == 6) {
						SessionEventType type = event == 5 ? SessionEventType.CPU_CONNECTED : SessionEventType.CPU_DISCONNECTED;
						for (Feature feature : features()) {
							feature.listener().onEvent(new SessionEvent(type, registeredSolutions(feature, cpu.toString()), cpu.toString()));
						}
					}
				});
			}
		}
	}

	/** The open solutions (not clones registered by the feature) with a view whose ID starts with one of its expressions. */
	private static synchronized ArrayList<Solution> applicableSolutions(Feature feature) {
		ArrayList<Solution> applicable = new ArrayList<Solution>();
		for (Solution sol : openSolutions()) {
			if (!feature.solutions().values().stream().anyMatch(clones -> clones.contains(sol)) && Arrays.stream(
					sol.getViewModel().getViewIDs()).anyMatch(id -> feature.viewIdExpressions().stream().anyMatch(id::startsWith))) {
				applicable.add(sol);
			}
		}
		return applicable;
	}

	/** The open solutions registered for the context. */
	private static synchronized ArrayList<Solution> registeredSolutions(Feature feature, String context) {
		ArrayList<Solution> solutions = openSolutions();
		solutions.retainAll(feature.solutions().getOrDefault(context, new ArrayList<Solution>()));
		return solutions;
	}

	private static ArrayList<Solution> openSolutions() {
		SolutionManager sm = SolutionManager.getDefault();
		ArrayList<Solution> solutions = new ArrayList<Solution>();
		synchronized (sm) {
			for (int i = 0; i < sm.getNumSolution(); i++) {
				solutions.add(sm.getSolution(i));
			}
		}
		return solutions;
	}

	/** A new solution opened from the solution's file. */
	public static Solution cloneSolution(String pluginId, Solution sol) {
		return SolutionManager.getDefault().openSolution(sol.getAbsoluteName() + ".sol", true);
	}

	/** Remembers the solution as the feature's solution of the context. */
	public static synchronized void registerSolution(String pluginId, Solution sol, String context, IWorkbenchWindow window) {
		features.get(pluginId).solutions().computeIfAbsent(context, c -> new ArrayList<Solution>()).add(sol);
	}

	/**
	 * Puts the clone's panes into the solution's views as the pages of the
	 * context (in place of any page the context had), and shows them in the
	 * open views.
	 */
	public static void shareSolutionViews(Solution sol, Solution clone, String context) {
		Display.getDefault().syncExec(() -> {
			String[] ids = sol.getViewModel().getViewIDs();
			String[] cloneIds = clone.getViewModel().getViewIDs();
			for (int i = 0; i < ids.length; i++) {
				PaneInfo paneInfo = clone.getViewModel().getViewInfo(cloneIds[i]).getPaneInfo(cloneIds[i]);
				paneInfo.setPageContext(context);
				ArrayList<PaneInfo> paneInfos = sol.getViewModel().getViewInfo(ids[i]).getPaneInfoColl();
				paneInfos.removeIf(p -> p.getPageContext().equals(context));
				paneInfos.add(paneInfo);
				PaneView view = (PaneView) PartManager.getViewPart(ids[i]);
				if (view != null) {
					view.activatePageContext(context);
				}
			}
		});
	}

	public static IDECPU getCurrentIDECPU() {
		return IDEAdapterManager.getCurrentIDECPU();
	}
}
