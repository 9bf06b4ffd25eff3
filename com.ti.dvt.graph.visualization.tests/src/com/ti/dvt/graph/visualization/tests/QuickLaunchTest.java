/*
 * Runs the IDE's Graph action as the Expressions view would, with an expression, a type name and a
 * bit size, and checks the graph it opens with no Graph Properties dialog. Arrays, scalars and
 * pointers each get a source whose buffer has the expected length. An unsupported type, or an
 * expression with an operator, must give one warning and open no view.
 */
package com.ti.dvt.graph.visualization.tests;

import static com.ti.dvt.graph.visualization.tests.Graphs.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.ideadapter.IDE;

import java.math.BigInteger;

import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The IDE's "Graph" action on an expression, as the Expressions view runs it. */
public class QuickLaunchTest {

	@BeforeEach
	public void connectTarget() {
		connect();
	}

	@AfterEach
	public void closeGraphs() {
		cleanUp();
	}

	private static Solution launch(String expression, String type, int bits) {
		// Every action named Graph is run with the same settings, and launch then takes the newest
		// solution.
		for (IDE.IAction graph : ide.getActions()) {
			if ("Graph".equals(graph.getName())) {
				graph.setExpression(expression);
				graph.setTypeName(type);
				graph.setBitSize(bits);
				graph.run();
			}
		}
		assertNull(dialog());
		return newest();
	}

	private static int openViews() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getViewReferences().length;
	}

	@Test
	public void arrayScalarAndPointerOpenWithoutTheDialog() {
		Solution sol = launch("sine", "short[32]", 16);
		assertEquals(1, views(sol).size());
		double[][] data = awaitData(sol);
		// short[32] reads all 32 elements. The sine peaks at index 8 and bottoms at 24, a quarter
		// and three quarters of its period.
		assertEquals(32, data[1].length);
		assertEquals(32767, data[1][8]);
		assertEquals(-32767, data[1][24]);

		sol = launch("count", "int", 32);
		// A scalar is graphed through its address, so the start expression gains an &.
		assertEquals("&count", source(sol).getStartAddress1Expr());
		data = awaitData(sol);
		assertEquals(1, data[1].length);
		assertEquals(32, data[1][0]);

		sol = launch("ptr", "short *", 16);
		// The pointer graph starts at the same address the sheet test expects for &sine, and reads
		// one element.
		assertEquals(BigInteger.valueOf(0x800000), source(sol).getStartAddressX1());
		assertEquals(1, awaitData(sol)[1].length);
	}

	@Test
	public void unsupportedTypeOrOperatorWarnsAndOpensNothing() {
		int views = openViews();
		for (String[] expr : new String[][] { { "coeffs", "struct filter" }, { "count+1", "int" } }) {
			// A fresh watcher for each case, armed before the modal warning appears.
			Dialogs dialogs = new Dialogs().close("CCS Graphs", 1);
			launch(expr[0], expr[1], 32);
			assertEquals(1, dialogs.seen.size());
			assertTrue(dialogs.seen.get(0).contains("not supported in quick launch")
					|| dialogs.seen.get(0).contains("not a supported format in quick launch"), dialogs.seen.get(0));
			// The number of view references on the active page must not grow.
			assertEquals(views, openViews());
		}
	}
}
