/*
 * Edits Graph Properties through the sheet's cell editors and checks that each value lands on the
 * right part of the graph's data model or view. Bad values must raise one CCS Graphs warning and
 * leave the model and the sheet unchanged, and some entries are shown or hidden depending on
 * others. The last test sets the graph title on a properties bean directly, because the sheet
 * hides that entry. It expects an ERROR dialog when another graph's view already has that title.
 */
package com.ti.dvt.graph.visualization.tests;

import static com.ti.dvt.graph.visualization.tests.Graphs.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ti.dvt.datamodel.ccsgraphs.GraphScaleDecoder;
import com.ti.dvt.datamodel.ccsgraphs.IGraphDecoder;
import com.ti.dvt.datamodel.core.CircularBuffer;
import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.graph.visualization.actions.FFTMagnitudeGraphAction;
import com.ti.dvt.graph.visualization.actions.SingleTimeFrequencyGraphAction;
import com.ti.dvt.graph.visualization.properties.SingleTimeFrequencyGraphProperties;
import com.ti.dvt.ui.views.core.LineProp;
import com.ti.dvt.ui.views.core.PaneView;

import java.math.BigInteger;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Editing a graph's properties in the property sheet of the Graph Properties dialog. */
public class PropertySheetTest {

	@BeforeEach
	public void connectTarget() {
		connect();
	}

	@AfterEach
	public void closeGraphs() {
		cleanUp();
	}

	/**
	 * Arms the watcher before set, because the warning is modal and set would not return
	 * otherwise; exactly one warning is expected.
	 */
	private static void warns(Shell dialog, String name, String value) {
		Dialogs warnings = new Dialogs().close("CCS Graphs", 1);
		set(dialog, name, value);
		assertEquals(1, warnings.seen.size(), name + " " + value);
	}

	@Test
	public void settersReachTheGraphAndBadValuesWarnAndChangeNothing() throws Exception {
		Solution sol = open(new SingleTimeFrequencyGraphAction());
		Shell dialog = dialog();
		var source = source(sol);
		var decoder = (IGraphDecoder) sol.getDataModel().findProcessorByName("SingleDualTimeCCSGraphDecoder");
		var scale = (GraphScaleDecoder) sol.getDataModel().findProcessorByName("GraphScaleDecoder");
		var buffer = (CircularBuffer) sol.getDataModel().findProcessorByName("CircularBuffer");
		// The line properties of the first pane of the first view, where the plot style is stored.
		var line = (LineProp) sol.getViewModel().getViewInfo(sol.getViewModel().getViewIDs()[0]).getPaneInfo(0).getProperties();
		// The address that &sine is expected to resolve to on the sample target.
		BigInteger sine = BigInteger.valueOf(0x00800000);
		set(dialog, "Start Address", "&sine");
		set(dialog, "Acquisition Buffer Size", "32");
		set(dialog, "Q Value", "15");
		set(dialog, "Sampling Rate Hz", "8000");
		set(dialog, "Index Increment", "2");
		set(dialog, "Display Data Size", "100");
		set(dialog, "Data Plot Style", 1); // Bar
		assertEquals(sine, source.getStartAddressX1());
		assertEquals(32, source.getBlockSize1());
		assertEquals(15, decoder.getQValue());
		assertEquals(8000, scale.getSamplingRate());
		assertEquals(2, source.getIndexIncrement());
		assertEquals(100, buffer.getSize());
		// Plot style choice 1 in the sheet must be stored as the view's Vertical line drawing.
		assertEquals("Vertical line", line.getDrawAs());

		// Each of these inputs must be refused with one warning, leaving the earlier values in the
		// model and the sheet.
		warns(dialog, "Q Value", "64");
		warns(dialog, "Sampling Rate Hz", "0");
		warns(dialog, "Index Increment", "8193");
		warns(dialog, "Start Address", "nosuch");
		assertEquals(15, decoder.getQValue());
		assertEquals("15", shown(dialog, "Q Value"));
		assertEquals(8000, scale.getSamplingRate());
		assertEquals("8000", shown(dialog, "Sampling Rate Hz"));
		assertEquals(2, source.getIndexIncrement());
		assertEquals("nosuch", source.getStartAddress1Expr()); // kept, as the plug-in does
		// The resolved address keeps its previous value, so the graph still reads the sine.
		assertEquals(sine, source.getStartAddressX1());
	}

	@Test
	public void hiddenPropertiesStayHiddenAndTheSheetReReads() throws Exception {
		Solution sol = open(new SingleTimeFrequencyGraphAction());
		Shell dialog = dialog();
		// shown returns null when the sheet has no such entry, even after every item has been
		// expanded.
		assertNull(shown(dialog, "Graph Title1"));
		assertNull(shown(dialog, "Status Bar Display"));
		assertNull(shown(dialog, "Dc Value For Graph"));
		set(dialog, "Use Dc Value For Graph", 0); // true
		set(dialog, "Dc Value For Graph", "0.5");
		var line = (LineProp) sol.getViewModel().getViewInfo(sol.getViewModel().getViewIDs()[0]).getPaneInfo(0).getProperties();
		assertEquals(0.5, line.getYRange().getMidpointValue());
	}

	@Test
	public void fftShowsInterleavingAndItsAddressesForComplexSignalsOnly() throws Exception {
		open(new FFTMagnitudeGraphAction());
		Shell dialog = dialog();
		// Neither entry is listed for the default signal type.
		assertNull(shown(dialog, "FFT Frame Size"));
		assertNull(shown(dialog, "Interleaved Data Sources"));
		set(dialog, "Signal Type", 1); // Complex
		set(dialog, "Interleaved Data Sources", 1); // false
		// Non-interleaved complex data replaces the single Start Address with separate entries,
		// one of them for the real data.
		assertNull(shown(dialog, "Start Address"));
		assertNotNull(shown(dialog, "Start Address Real Data"));
		assertNotNull(shown(dialog, "Index Increment"));
	}

	@Test
	public void aViewTitleAlreadyUsedIsRefused() throws Exception {
		Solution one = open(new SingleTimeFrequencyGraphAction());
		// OK on each dialog opens the graph's view under the title the graph got by default.
		press(dialog(), "OK");
		Solution two = open(new SingleTimeFrequencyGraphAction());
		press(dialog(), "OK");
		String taken = views(one).get(0).getPartName();
		PaneView view = views(two).get(0);
		String title = view.getPartName();
		// the sheet hides Graph Title1: set it on the bean that the view's Show Graph Properties makes
		var props = new SingleTimeFrequencyGraphProperties(two);
		// The ERROR box is modal, so the watcher is armed before the setter runs.
		Dialogs errors = new Dialogs().close("ERROR", 1);
		props.setGraphTitle1(taken);
		assertEquals(1, errors.seen.size());
		// The refused title leaves the part name untouched, while an unused title is applied at
		// once.
		assertEquals(title, view.getPartName());
		props.setGraphTitle1("Sine");
		assertEquals("Sine", view.getPartName());
	}
}
