/*
 * Checks that each way of getting rid of an open Single Time graph removes its solution from the
 * SolutionManager and leaves no open view. The three ways are hiding its view, hiding it while a
 * ClosedViewEventHandler watches, and calling the helper's windowClosed. closeWith is the shared
 * path: it opens the sine graph, proves that a halt fills its buffer, runs the given close step,
 * then checks the solutions and views. Two of the tests then halt again to show that no data
 * arrives.
 */
package com.ti.dvt.graph.visualization.tests;

import static com.ti.dvt.graph.visualization.tests.Graphs.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.datamodel.solution.SolutionManager;
import com.ti.dvt.graph.visualization.actions.ClosedViewEventHandler;
import com.ti.dvt.ui.views.core.PaneView;
import com.ti.dvt.util.SolutionHelper;

import java.util.function.Consumer;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Closing a graph view, hiding it with a ClosedViewEventHandler, closing the window. */
public class CloseGraphTest {

	/**
	 * The first workbench window. The handler test adds and removes listeners on it, and the
	 * window test passes it to the helper's window callbacks.
	 */
	private final IWorkbenchWindow window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];

	@BeforeEach
	public void connectTarget() {
		connect();
	}

	@AfterEach
	public void closeGraphs() {
		closeAll();
	}

	/** Opens a graph that a halt refreshes, closes it so; checks its solution and view are closed. */
	private Solution closeWith(Consumer<Solution> close) throws Exception {
		Solution sol = openSine();
		// The buffer is cleared first, so the data check after the halt can only be met by data
		// from this halt.
		sol.reset();
		ide.halt();
		assertTrue(data(sol).length > 0);
		close.accept(sol);
		SolutionManager sm = SolutionManager.getDefault();
		// Every remaining slot is compared by identity against the closed solution.
		for (int i = 0; i < sm.getNumSolution(); i++) {
			assertTrue(sm.getSolution(i) != sol, "solution still open");
		}
		assertEquals(0, views(sol).size());
		return sol;
	}

	/** A halt no longer reaches the closed graph: its probe left the CPU. */
	private static void assertProbeGone(Solution sol) {
		sol.reset();
		ide.halt();
		assertEquals(0, data(sol).length);
	}

	private static void hide(Solution sol) {
		PaneView view = views(sol).get(0);
		view.getSite().getPage().hideView(view);
	}

	@Test
	public void closingTheView() throws Exception {
		assertProbeGone(closeWith(CloseGraphTest::hide));
	}

	@Test
	public void hidingTheViewWatchedByAClosedViewEventHandler() throws Exception {
		window.getPartService().removePartListener(SolutionHelper.getDefault()); // only the handler acts
		try {
			assertProbeGone(closeWith(sol -> {
				window.addPerspectiveListener(new ClosedViewEventHandler(sol, sol.getViewModel().getViewIDs()));
				hide(sol);
			}));
		} finally {
			// Re-added in finally, so later tests have the helper listening for part events again,
			// even when an assertion failed.
			window.getPartService().addPartListener(SolutionHelper.getDefault());
		}
	}

	@Test
	public void closingTheWindow() throws Exception {
		try {
			// windowClosed is called directly instead of closing the real window; windowOpened in
			// finally tells the helper that the window is open again.
			closeWith(sol -> SolutionHelper.getDefault().windowClosed(window));
		} finally {
			SolutionHelper.getDefault().windowOpened(window);
		}
	}
}
