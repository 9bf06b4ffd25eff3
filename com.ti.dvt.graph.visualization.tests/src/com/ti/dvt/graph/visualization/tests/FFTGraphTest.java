/*
 * Opens each FFT graph on the sample program's buffers through the Graph Properties dialog, and
 * checks the spectrum rows in the graph's buffer against values worked out from the known input.
 * openOnSine configures the magnitude, magnitude-phase and waterfall graphs alike; the complex
 * test sets up its own interleaved source. Row 0 of the buffer holds x values, so the checks read
 * rows 1 and 2.
 */
package com.ti.dvt.graph.visualization.tests;

import static com.ti.dvt.graph.visualization.tests.Graphs.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.graph.visualization.actions.ComplexFFTGraphAction;
import com.ti.dvt.graph.visualization.actions.FFTMagnitudeGraphAction;
import com.ti.dvt.graph.visualization.actions.FFTMagnitudePhaseGraphAction;
import com.ti.dvt.graph.visualization.actions.FFTWaterfallGraphAction;
import com.ti.dvt.graph.visualization.actions.GraphAction;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The FFT graphs of the sample program's sine and complex tone. */
public class FFTGraphTest {

	@BeforeEach
	public void connectTarget() {
		connect();
	}

	@AfterEach
	public void closeGraphs() {
		cleanUp();
	}

	/** Opens the graph on the real 16 bit sine (one period in 32 values), frame of 2^order points. */
	private static Solution openOnSine(GraphAction action, int order) throws Exception {
		Solution sol = open(action);
		Shell dialog = dialog();
		if (action instanceof FFTWaterfallGraphAction) {
			set(dialog, "Interleaved Data Sources", 1); // false
		}
		set(dialog, "Start Address", "&sine");
		set(dialog, "Dsp Data Type", 1);
		set(dialog, "Acquisition Buffer Size", "32");
		set(dialog, "FFT Order", String.valueOf(order));
		press(dialog, "OK");
		return sol;
	}

	private static int peak(double[] values) {
		// Returns the index of the largest absolute value; on a tie the lower index is kept.
		int peak = 0;
		for (int i = 1; i < values.length; i++) {
			if (Math.abs(values[i]) > Math.abs(values[peak])) {
				peak = i;
			}
		}
		return peak;
	}

	@Test
	public void magnitudeOfTheSinePeaksAtItsBin() throws Exception {
		double[][] data = awaitData(openOnSine(new FFTMagnitudeGraphAction(), 5));
		assertEquals(2, data.length);
		// Order 5 gives a 32-point frame, and a real input yields 16 bins.
		assertEquals(16, data[1].length);
		assertEquals(1, peak(data[1]));
		// One period in 32 samples puts the energy in bin 1. A sine of amplitude 32767 gives N/2 *
		// A = 16 * 32767 = 524272, with a tolerance of 16.
		assertEquals(32767 * 16, data[1][1], 16);
	}

	@Test
	public void magnitudeAndPhase() throws Exception {
		Solution sol = openOnSine(new FFTMagnitudePhaseGraphAction(), 5);
		double[][] data = awaitData(sol);
		assertEquals(3, data.length);
		assertEquals(1, peak(data[1]));
		// Row 2 holds the phase; a pure sine has a phase of -π/2 at its bin.
		assertEquals(-Math.PI / 2, data[2][1], 0.01);
		assertEquals(2, views(sol).size());
	}

	@Test
	public void complexFFTOfTheInterleavedTone() throws Exception {
		Solution sol = open(new ComplexFFTGraphAction());
		Shell dialog = dialog();
		set(dialog, "Signal Type", 1); // Complex
		set(dialog, "Interleaved Data Sources", 0); // true
		set(dialog, "Start Address", "&cplx");
		set(dialog, "Dsp Data Type", 1);
		set(dialog, "Acquisition Buffer Size", "64");
		set(dialog, "FFT Order", "5");
		press(dialog, "OK");
		double[][] data = awaitData(sol);
		// The 64 interleaved values form 32 complex samples, so all 32 bins are kept.
		assertEquals(32, data[1].length);
		assertEquals(3, peak(data[1]));
		// The tone peaks in bin 3. An amplitude of 16384 over 32 samples gives 16384 * 32 =
		// 524288, with a tolerance of 64.
		assertEquals(16384 * 32, data[1][3], 64);
		assertEquals(0, data[2][3], 64);
		assertEquals(2, views(sol).size());
	}

	@Test
	public void waterfallAccumulatesFrames() throws Exception {
		Solution sol = openOnSine(new FFTWaterfallGraphAction(), 5);
		assertEquals(16, awaitData(sol)[1].length);
		// Each halt appends one 16-bin frame. After two more halts there are 48 values, and the
		// newest frame occupies indices 32 to 47.
		ide.halt();
		ide.halt();
		assertTrue(waitFor(() -> data(sol)[1].length == 48, 3000));
		assertEquals(1, peak(java.util.Arrays.copyOfRange(data(sol)[1], 32, 48)));
	}

	@Test
	public void waterfallPropertiesReadBackTheirMaxY() throws Exception {
		Solution sol = open(new FFTWaterfallGraphAction());
		Shell dialog = dialog();
		set(dialog, "Waterfall Height", "100");
		set(dialog, "Max Y", "6000");
		press(dialog, "OK");
		// Reopens the dialog from the view's toolbar, which must read Max Y back as 6000.
		button(views(sol).get(0), "Show Graph Properties").run();
		assertEquals("6000", shown(dialog(), "Max Y"));
	}
}
