/*
 * Runs the toolbar buttons of a sine graph's view, each found by its label. Reset empties the data
 * and refresh refills it. Show Graph Properties opens a tree holding the start address. The
 * refresh-on-halt and continuous-refresh toggles change both the button text and whether data
 * arrives.
 */
package com.ti.dvt.graph.visualization.tests;

import static com.ti.dvt.graph.visualization.tests.Graphs.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.ideadapter.IDEProperties;
import com.ti.dvt.ui.views.core.PaneView;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The buttons the plug-in adds to a graph view's toolbar. */
public class ToolbarTest {

	@BeforeEach
	public void connectTarget() {
		connect();
	}

	@AfterEach
	public void closeGraphs() {
		cleanUp();
	}

	@Test
	public void resetRefreshAndShowProperties() throws Exception {
		Solution sol = openSine();
		PaneView view = views(sol).get(0);
		button(view, "Reset the Graph").run();
		assertEquals(0, data(sol).length);
		button(view, "Refresh the Graph").run();
		assertEquals(32, data(sol)[1].length);

		button(view, "Show Graph Properties").run();
		Shell dialog = dialog();
		Tree tree = find(dialog, Tree.class);
		assertEquals("&sine", entry(tree, tree.getItems(), "Start Address").getValueAsString());
		press(dialog, "Cancel");
		assertTrue(dialog.isDisposed());
		assertEquals(1, views(sol).size());
	}

	@Test
	public void refreshOnHaltAndContinuousRefresh() throws Exception {
		Solution sol = openSine();
		PaneView view = views(sol).get(0);
		IAction reset = button(view, "Reset the Graph");
		IAction onHalt = button(view, "Stop Refresh On Halt");
		// Refresh on halt starts on, so the first run turns it off and the button's text becomes
		// the action that would turn it back on.
		onHalt.run();
		assertFalse(source(sol).isRefreshOnHalt());
		assertEquals("Refresh On Halt", onHalt.getText());
		reset.run();
		ide.halt();
		assertEquals(0, data(sol).length);
		onHalt.run();
		ide.halt();
		assertEquals(32, data(sol)[1].length);

		// The interval comes from this IDE property. At 60000 ms no read lands within the 300 ms
		// wait, while at 50 ms data soon arrives.
		IDEProperties properties = ide.getProperties();
		String interval = IDEProperties.IDEPROPERTY_CONTINUOUS_REFRESH_GRAPH_VIEWS;
		properties.setLong(interval, 60000);
		IAction continuous = button(view, "Enable Continuous Refresh");
		continuous.run();
		assertEquals("Disable Continuous Refresh", continuous.getText());
		reset.run();
		assertFalse(waitFor(() -> data(sol).length > 0, 300));
		properties.setLong(interval, 50);
		awaitData(sol);
		continuous.run();
		// The 100 ms pause after disabling keeps a read that is still under way from refilling the
		// graph after the reset.
		waitFor(() -> false, 100);
		reset.run();
		assertFalse(waitFor(() -> data(sol).length > 0, 300));
		// Leaves the shared property at 500 ms instead of 50 for the tests that follow.
		properties.setLong(interval, 500);
	}
}
