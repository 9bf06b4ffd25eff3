/*
 * Fills the graph dialogs field by field, runs them and checks the decoded samples. Single Time
 * reads 32 16-bit values of the sine with a Q value of 15, so each integer is divided by 2^15.
 * Dual Time reads complex data twice: once interleaved at one address, and once as two separate
 * arrays.
 */
package com.ti.dvt.graph.visualization.tests;

import static com.ti.dvt.graph.visualization.tests.Graphs.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.graph.visualization.actions.DualTimeGraphAction;
import com.ti.dvt.graph.visualization.actions.SingleTimeFrequencyGraphAction;
import com.ti.dvt.ui.views.core.PaneView;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Single Time and Dual Time graphs of the sample program. */
public class TimeGraphTest {

	@BeforeEach
	public void connectTarget() {
		connect();
	}

	@AfterEach
	public void closeGraphs() {
		cleanUp();
	}

	@Test
	public void singleTimeShowsTheSineAsQ15() throws Exception {
		Solution sol = open(new SingleTimeFrequencyGraphAction());
		Shell dialog = dialog();
		set(dialog, "Start Address", "&sine");
		set(dialog, "Dsp Data Type", 1); // 16 bit signed integer
		set(dialog, "Acquisition Buffer Size", "32");
		set(dialog, "Q Value", "15");
		press(dialog, "OK");
		assertTrue(dialog.isDisposed());

		double[][] data = awaitData(sol);
		assertEquals(32, data[1].length);
		assertEquals(0, data[1][0]);
		// With Q 15 the raw peak 32767 becomes 32767/32768, about 0.99997, while the sample at
		// index 0 stays 0.
		assertEquals(32767 / 32768.0, data[1][8]);
		assertEquals(-32767 / 32768.0, data[1][24]);
		PaneView view = views(sol).get(0);
		assertTrue(view.getPartName().matches("Single Time -\\d+"), view.getPartName());
	}

	@Test
	public void dualTimeSplitsInterleavedOrReadsTwoAddresses() throws Exception {
		Solution sol = open(new DualTimeGraphAction());
		Shell dialog = dialog();
		set(dialog, "Interleaved Data Sources", 0); // true
		set(dialog, "Start Address", "&cplx");
		set(dialog, "Dsp Data Type", 1);
		set(dialog, "Acquisition Buffer Size", "64");
		press(dialog, "OK");
		double[][] data = awaitData(sol);
		// The 64 interleaved values are split into rows 1 and 2, 32 values each.
		assertEquals(3, data.length);
		assertEquals(32, data[1].length);
		assertEquals(16384, data[1][0]);
		assertEquals(0, data[2][0]);
		// A Dual Time graph opens two views.
		assertEquals(2, views(sol).size());

		Solution two = open(new DualTimeGraphAction());
		dialog = dialog();
		set(dialog, "Interleaved Data Sources", 1); // false
		set(dialog, "Start Address A", "&re");
		set(dialog, "Start Address B", "&im");
		set(dialog, "Dsp Data Type", 1);
		set(dialog, "Acquisition Buffer Size", "32");
		press(dialog, "OK");
		data = awaitData(two);
		assertEquals(32, data[1].length);
		assertEquals(16384, data[1][0]);
		assertEquals(0, data[2][0]);
		// The separate re and im arrays give the same first values as the interleaved data, and im
		// reaches 16384 at index 4.
		assertEquals(16384, data[2][4]);
	}
}
