package com.ti.dvt.graph.visualization.tests;

import static com.ti.dvt.graph.visualization.tests.Graphs.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.datamodel.solution.SolutionManager;
import com.ti.dvt.ideadapter.IDECPU;
import com.ti.dvt.ui.views.core.PaneView;
import com.ti.dvt.util.SolutionHelper;

import org.eclipse.swt.widgets.Label;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A graph follows the CPUs of the debug session. */
public class MultiCpuTest {

	@BeforeEach
	public void connectTarget() {
		connect();
	}

	@AfterEach
	public void closeGraphs() {
		closeAll();
	}

	/** Opens a Single Time graph of the sine (16 bit, 32 values) on the current CPU. */
	@Test
	public void graphIsClonedForANewCpuAndFollowsTheCurrentOne() throws Exception {
		Solution sol = openSine();
		PaneView view = views(sol).get(0);
		// Runs the work posted while opening, so the state below is settled.
		flush();
		IDECPU first = ide.getCurrentCPU();
		// With one CPU there is nothing to clone yet, so the solution shares its view.
		assertTrue(SolutionHelper.solutionSharesView(sol)); // not cloned yet: no bundle

		ide.addCPU(); // the new CPU becomes the current one
		IDECPU second = ide.getCurrentCPU();
		assertEquals(second.toString(), view.getCurrentPageContext());
		// Right after addCPU, before any flush, the view already targets a solution on the new
		// CPU.
		assertSame(second, cpu(SolutionHelper.findTargetSolution(view))); // the session listener's clone
		flush();
		Solution clone = SolutionHelper.findTargetSolution(view);
		assertNotSame(sol, clone);
		assertSame(second, cpu(clone));
		awaitData(clone);
		assertEquals(second.toString(), view.getCurrentPageContext());

		ide.switchCPU();
		assertTrue(waitFor(() -> view.getCurrentPageContext().equals(first.toString()), 1000));
		assertSame(sol, SolutionHelper.findTargetSolution(view));
		assertSame(first, cpu(sol));
		// Count taken while on the first CPU. Switching back to the second must reuse the clone
		// and add no solution.
		int solutions = SolutionManager.getDefault().getNumSolution();
		ide.switchCPU();
		assertTrue(waitFor(() -> view.getCurrentPageContext().equals(second.toString()), 1000));
		flush();
		assertEquals(solutions, SolutionManager.getDefault().getNumSolution()); // no clone again

		ide.removeCPU(); // the second: the first becomes the current one again
		String removed = "CPU Removed And/Or Terminated";
		// Removing the current CPU first empties the page context and shows the removal label.
		// Only then does the view move to the first CPU.
		assertTrue(waitFor(() -> view.getCurrentPageContext().isEmpty() && all(view.getSite().getShell(), Label.class)
				.stream().anyMatch(l -> l.isVisible() && removed.equals(l.getText())), 1000));
		assertTrue(waitFor(() -> view.getCurrentPageContext().equals(first.toString()), 1000));
	}
}
