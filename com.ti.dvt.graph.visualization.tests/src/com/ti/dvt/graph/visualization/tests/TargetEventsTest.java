/*
 * Sends debugger events to an open sine graph and checks how its source reacts. A halt raised on
 * its own thread refills the data and leaves one refresh pending until the view ends it. A
 * disconnect stops continuous refresh, and a connect reads again.
 */
package com.ti.dvt.graph.visualization.tests;

import static com.ti.dvt.graph.visualization.tests.Graphs.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.ideadapter.IDEAdapterManager;
import com.ti.dvt.ideadapter.IDECPU;

import org.eclipse.jface.action.IAction;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The debugger's events reaching an open graph. */
public class TargetEventsTest {

	@BeforeEach
	public void connectTarget() {
		connect();
	}

	@AfterEach
	public void closeGraphs() {
		cleanUp();
	}

	@Test
	public void haltRefreshesRegisteredViewsAndEndsTheRefresh() throws Exception {
		Solution sol = openSine();
		IDECPU cpu = IDEAdapterManager.getCurrentIDECPU();
		// Emptying the data first means the 32 samples seen afterwards must come from the event.
		sol.reset();
		Thread debugger = new Thread(ide::halt); // the debugger's events come on its own thread
		debugger.start();
		debugger.join();
		assertEquals(32, data(sol)[1].length);
		// One refresh is still open right after the halt; waitFor gives the view up to 3000 ms to
		// end it.
		assertEquals(1, cpu.getRefreshesPending());
		assertTrue(waitFor(() -> cpu.getRefreshesPending() == 0, 3000));
	}

	@Test
	public void resetDisconnectAndConnectReachTheSource() throws Exception {
		Solution sol = openSine();
		IDECPU cpu = IDEAdapterManager.getCurrentIDECPU();
		sol.reset();
		ide.reset();
		assertEquals(32, data(sol)[1].length);

		IAction continuous = button(views(sol).get(0), "Enable Continuous Refresh");
		continuous.run();
		cpu.fireEvent(6); // disconnected: the source stops its refresh timer
		sol.reset();
		// 800 ms with no data shows that no timer read follows the disconnect.
		assertFalse(waitFor(() -> data(sol).length > 0, 800));
		cpu.fireEvent(5); // connected: the source reads again
		assertEquals(32, data(sol)[1].length);
		// The button toggles, so running it again turns continuous refresh back off.
		continuous.run();
	}
}
