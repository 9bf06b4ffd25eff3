/*
 * Checks what the graph plug-in contributes once started, that the two diagram actions only show a
 * message, and that stopping the bundle empties its state location. The menu test reads the
 * workbench window's menu manager, unwraps SubContributionItem wrappers, and compares the action
 * labels in order. The stop test plants a file and restarts the bundle. None of these tests opens
 * a graph or connects a target.
 */
package com.ti.dvt.graph.visualization.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.dvt.graph.visualization.GraphVisualizationPlugin;
import com.ti.dvt.graph.visualization.actions.ConstellationDiagramAction;
import com.ti.dvt.graph.visualization.actions.EyeDiagramAction;
import com.ti.dvt.ideadapter.IDE;
import com.ti.dvt.ideadapter.IDEAdapterManager;
import com.ti.util.ui.multipane.MultiSessionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.SubContributionItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

/** Plug-in start, the not implemented diagrams, plug-in stop. */
public class PluginLifecycleTest {

	@Test
	public void startAddsGraphMenuAndQuickLaunchAction() {
		WorkbenchWindow window = (WorkbenchWindow) PlatformUI.getWorkbench().getWorkbenchWindows()[0];
		// The graphMenu entry can come wrapped in a SubContributionItem, so it is unwrapped before
		// the cast.
		IMenuManager graphMenu = (IMenuManager) unwrap(window.getMenuManager().find("graphMenu"));
		List<String> labels = new ArrayList<String>();
		for (IContributionItem item : graphMenu.getItems()) {
			item = unwrap(item);
			// Separators and other non-action items are skipped, so only action labels are
			// compared, in menu order.
			if (item instanceof ActionContributionItem) {
				labels.add(((ActionContributionItem) item).getAction().getText());
			}
		}
		assertEquals(List.of("Single Time", "Dual Time", "FFT Magnitude", "FFT Magnitude Phase", "Complex FFT",
				"FFT Waterfall", "Constellation Diagram", "Eye Diagram"), labels);

		List<String> actions = new ArrayList<String>();
		for (IDE.IAction action : IDEAdapterManager.getCurrentIDE().getActions()) {
			actions.add(action.getName());
		}
		assertEquals(List.of("Graph"), actions);
		// The plug-in must register eight feature view id expressions under its id.
		assertEquals(8, MultiSessionHelper.getFeatureViewIdExpressions(GraphVisualizationPlugin.PLUGIN_ID).size());
	}

	private static IContributionItem unwrap(IContributionItem item) {
		return item instanceof SubContributionItem ? ((SubContributionItem) item).getInnerItem() : item;
	}

	@Test
	public void diagramsNotImplementedYet() {
		// Armed first, because each action's message box is modal. It waits for two boxes and
		// records them in the order they open.
		Dialogs dialogs = new Dialogs().close("Important Message", 2);
		new ConstellationDiagramAction().run(null);
		new EyeDiagramAction().run(null);
		assertEquals(2, dialogs.seen.size());
		assertTrue(dialogs.seen.get(0).contains("Constellation Diagram is not Implemented yet!"));
		assertTrue(dialogs.seen.get(1).contains("Eye Diagram is not Implemented yet!"));
	}

	@Test
	public void stopEmptiesStateLocation() throws Exception {
		File state = new File(GraphVisualizationPlugin.getPluginStateLocation());
		// The check passes whether the file is new or left over from an earlier run.
		assertTrue(new File(state, "left-over").createNewFile() || new File(state, "left-over").exists());
		Bundle bundle = GraphVisualizationPlugin.getDefault().getBundle();
		// The directory is listed only after the restart, so the check covers stop and start
		// together, and the plug-in is running again for later tests.
		bundle.stop();
		bundle.start();
		assertEquals(0, state.list().length);
	}
}
