/*
 * Exports a Single Time graph's settings by serializing a SingleTimeFrequencyGraphProperties to a
 * temporary .graphProp file, then gives that file to createGraph. The first test expects no
 * dialog, the returned views to equal the new solution's views in order, and 32 sine samples. The
 * second covers an empty file, a missing file and a call made after cleanUp.
 */
package com.ti.dvt.graph.visualization.tests;

import static com.ti.dvt.graph.visualization.tests.Graphs.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ti.dvt.datamodel.ccsgraphs.IGraphEnums;
import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.graph.visualization.actions.SingleTimeFrequencyGraphAction;
import com.ti.dvt.graph.visualization.properties.SingleTimeFrequencyGraphProperties;
import com.ti.dvt.ui.views.core.PaneView;
import com.ti.dvt.util.SolutionHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** A graph launched from a script with a saved .graphProp file. */
public class ScriptedLaunchTest {

	@AfterEach
	public void closeGraphs() {
		cleanUp();
	}

	/** Writes the properties of a Single Time graph of the sine as the dialog's Export does. */
	private static File export() throws Exception {
		// The graph is opened only so the properties object can be built from its solution; its
		// dialog is cancelled once the file is written.
		Solution sol = open(new SingleTimeFrequencyGraphAction());
		SingleTimeFrequencyGraphProperties prop = new SingleTimeFrequencyGraphProperties(sol);
		prop.setStartAddress("&sine");
		// The setter takes the type's name, so it is looked up in dspdata_name by the enum's
		// ordinal.
		prop.setDspDataType(IGraphEnums.dspdata_name[IGraphEnums.DspDataType.INT16.ordinal()]);
		prop.setAcquisitionBufferSize(32);
		File file = File.createTempFile("sine", ".graphProp");
		file.deleteOnExit();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(prop);
		}
		press(dialog(), "Cancel");
		return file;
	}

	@Test
	public void createGraphOpensTheSavedGraph() throws Exception {
		connect();
		File file = export();
		PaneView[] views = new SingleTimeFrequencyGraphAction().createGraph(file.getPath());
		assertNull(dialog());
		Solution sol = newest();
		assertEquals(views(sol), java.util.List.of(views));
		double[][] data = awaitData(sol);
		assertEquals(32, data[1].length);
		// No Q value is set, so the samples stay raw integers: the 32767 peak sits at index 8 of
		// 32 and the trough at index 24.
		assertEquals(32767, data[1][8]);
		assertEquals(-32767, data[1][24]);
	}

	@Test
	public void missingOrUnreadableFileOrNoTargetOpensNoGraph() throws Exception {
		connect();
		File file = export();
		SingleTimeFrequencyGraphAction action = new SingleTimeFrequencyGraphAction();
		File empty = File.createTempFile("empty", ".graphProp");
		empty.deleteOnExit();
		assertNull(action.createGraph(empty.getPath()));
		// An empty file gives null and leaves no solution info for the newest solution.
		assertNull(SolutionHelper.getSolutionInfo(newest()));
		cleanUp();
		// After cleanUp the two failures differ by type: a missing path throws
		// FileNotFoundException, while the existing file throws IllegalStateException.
		assertThrows(FileNotFoundException.class, () -> action.createGraph(file.getPath() + ".missing"));
		assertThrows(IllegalStateException.class, () -> action.createGraph(file.getPath()));
	}
}
