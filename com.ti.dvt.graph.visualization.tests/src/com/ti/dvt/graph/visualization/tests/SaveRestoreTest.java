package com.ti.dvt.graph.visualization.tests;

import static com.ti.dvt.graph.visualization.tests.Graphs.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.dvt.datamodel.ccsgraphs.CCSGraphsJtagDataSource;
import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.datamodel.solution.SolutionManager;
import com.ti.dvt.graph.visualization.actions.DualTimeGraphAction;
import com.ti.dvt.ui.views.core.GraphPane;
import com.ti.dvt.ui.views.core.PaneView;
import com.ti.dvt.util.SolutionHelper;
import com.ti.util.ui.PartManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Graphs saved, loaded again and reconnected to their views. */
public class SaveRestoreTest {

	private File dir;

	@BeforeEach
	public void connectTarget() throws Exception {
		// A fresh directory for each test, so the entries counted after saving are only this
		// test's graphs.
		dir = Files.createTempDirectory("graphs").toFile();
		connect();
	}

	@AfterEach
	public void closeGraphs() {
		closeAll();
	}

	/**
	 * Counts back from the newest solution: 1 is the last one loaded and 2 the one before it.
	 * fromEnd must be between 1 and the number of solutions.
	 */
	private static Solution loaded(int fromEnd) {
		SolutionManager sm = SolutionManager.getDefault();
		return sm.getSolution(sm.getNumSolution() - fromEnd);
	}

	@Test
	public void savedGraphComesBackWithItsSettingsInItsOpenView() throws Exception {
		Solution sol = openSine();
		double[] values = data(sol)[1];
		PaneView view = views(sol).get(0);
		String id = sol.getViewModel().getViewIDs()[0];
		SolutionHelper.saveMainSolutions(dir.getPath());
		// Each saved graph gets its own numbered folder under savedSolutions.
		assertTrue(new File(dir, "savedSolutions/1/singletime.sol").isFile());
		SolutionHelper.closeViewSolutions(sol, false); // the view stays, as the workbench restores it
		assertFalse(SolutionHelper.viewHasGraphButtons(id));
		ide.disconnect(); // as after a restart: graphs loaded before the target connects

		SolutionHelper.loadSavedSolutions(dir.getPath());
		Solution loaded = loaded(1);
		assertEquals(id, loaded.getViewModel().getViewIDs()[0]);
		assertEquals(view.getPartName(), loaded.getViewModel().getViewInfo(id).getTitle());
		CCSGraphsJtagDataSource source = source(loaded);
		assertEquals("&sine", source.getStartAddress1Expr());
		assertEquals(32, source.getBlockSize1());
		assertTrue(SolutionHelper.viewHasGraphButtons(id));
		assertSame(view, loaded.getViewModel().getViewInfo(id).getPaneInfo(id).getPane().getViewPart());

		// This private static flag is reached by reflection. Renaming it in SolutionHelper makes
		// this test fail with NoSuchFieldException.
		Field loadDone = SolutionHelper.class.getDeclaredField("pendingProbePointRegistrationCompleted");
		loadDone.setAccessible(true);
		loadDone.set(null, false); // as in a fresh workbench, where no program was loaded yet
		connect(); // program loaded: the restored graph's probe is registered
		assertNotNull(SolutionHelper.getSolutionProbeEntry(loaded));
		ide.halt();
		flush();
		// the new CPU context's page of the view reads where the saved graph read
		assertEquals(newest().getViewModel().getViewIDs()[0], ((GraphPane) view.getPane()).getID());
		assertArrayEquals(values, data(newest())[1]);
	}

	@Test
	public void restoredGraphOfTwoViewsIsClonedOnceForANewCpu() throws Exception {
		Solution sol = open(new DualTimeGraphAction());
		press(dialog(), "OK");
		SolutionHelper.saveMainSolutions(dir.getPath());
		SolutionHelper.closeViewSolutions(sol, false);
		ide.disconnect();
		SolutionHelper.loadSavedSolutions(dir.getPath());
		connect();
		int solutions = SolutionManager.getDefault().getNumSolution();
		ide.addCPU(); // a CPU other than the one the graph was saved on
		flush();
		// one clone from the session listener, one from the restored graph (not one per view)
		assertEquals(solutions + 2, SolutionManager.getDefault().getNumSolution());
	}

	@Test
	public void hiddenViewIsReconnectedWhenVisibleAndGraphsStillHiddenAreDropped() throws Exception {
		String id = openSine().getViewModel().getViewIDs()[0];
		openSine();
		SolutionHelper.saveMainSolutions(dir.getPath());
		// One entry per saved graph.
		assertEquals(2, new File(dir, "savedSolutions").list().length);
		SolutionHelper.closeAllGraphSolutions(); // with their views

		SolutionHelper.loadSavedSolutions(dir.getPath());
		// This relies on the graphs being loaded back in the order they were saved.
		Solution shown = loaded(2), hidden = loaded(1);
		assertEquals(id, shown.getViewModel().getViewIDs()[0]);
		assertFalse(SolutionHelper.viewHasGraphButtons(id));
		// A view id is "primaryId:secondaryId", split at its first colon.
		PartManager.showView(id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1));
		assertTrue(SolutionHelper.viewHasGraphButtons(id));

		// Graphs whose views were never shown again are removed here; the shown one is kept.
		SolutionHelper.removeTrashSolutions();
		assertNotNull(SolutionHelper.getSolutionInfo(shown));
		assertNull(SolutionHelper.getSolutionInfo(hidden));
	}
}
