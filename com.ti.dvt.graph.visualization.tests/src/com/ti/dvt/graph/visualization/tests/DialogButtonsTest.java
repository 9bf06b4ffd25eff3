/*
 * Drives the Export and Import buttons of the Graph Properties dialog through the native GTK file
 * chooser, and checks that Cancel closes the dialog and drops the new solution. answerFileDialog
 * must be armed before the button is pressed. It schedules a UI timer that polls for the visible
 * chooser, fills in the file, and activates the default button on a later tick. Export writes the
 * properties by Java serialization, and the test reads them back. Importing a file that holds a
 * subclass from outside the plug-in must warn and leave the sheet's Q Value at 0.
 */
package com.ti.dvt.graph.visualization.tests;

import static com.ti.dvt.graph.visualization.tests.Graphs.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.dvt.datamodel.ccsgraphs.IGraphDecoder;
import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.datamodel.solution.SolutionManager;
import com.ti.dvt.graph.visualization.actions.SingleTimeFrequencyGraphAction;
import com.ti.dvt.graph.visualization.properties.IGraphProperties;
import com.ti.dvt.graph.visualization.properties.SingleTimeFrequencyGraphProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

import org.eclipse.swt.internal.C;
import org.eclipse.swt.internal.Converter;
import org.eclipse.swt.internal.gtk.GTK;
import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.internal.gtk3.GTK3;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Export, Import and Cancel buttons of the Graph Properties dialog. */
public class DialogButtonsTest {

	@BeforeEach
	public void connectTarget() {
		connect();
	}

	@AfterEach
	public void closeGraphs() {
		cleanUp();
	}

	/**
	 * Answers the native (GTK) file dialog that the next button opens with that file, as a user
	 * picks it (or types its name when saving) and presses the dialog's default button.
	 */
	private static void answerFileDialog(File file) {
		Display display = Display.getCurrent();
		// Polling by timer is needed because pressing the button blocks in the modal chooser's own
		// event loop, and timer callbacks still run inside that loop.
		display.timerExec(100, new Runnable() {
			int tries;
			boolean named;

			public void run() {
				long chooser = fileChooser();
				// The first tick that sees the chooser only fills it in; the default button is
				// activated on a later tick.
				if (chooser != 0 && !named) {
					named = true;
					// An existing file is selected, as on Import. A missing file gets its folder
					// and typed name, as when saving on Export.
					if (file.exists()) {
						GTK3.gtk_file_chooser_set_filename(chooser, cString(file.getPath()));
					} else {
						GTK3.gtk_file_chooser_set_current_folder(chooser, cString(file.getParent()));
						GTK.gtk_file_chooser_set_current_name(chooser, Converter.wcsToMbcs(file.getName(), true));
					}
				} else if (chooser != 0) {
					GTK3.gtk_window_activate_default(chooser);
				}
				// Polling continues while a chooser is open or nothing has been named yet, for at
				// most about 100 more ticks of 100 ms, some 10 s. Once the chooser was named and
				// then disappears, the timer stops.
				if ((chooser != 0 || !named) && tries++ < 100) {
					display.timerExec(100, this);
				}
			}
		});
	}

	private static long fileChooser() {
		// Walks every toplevel GTK window and keeps the last visible one whose GObject type name
		// is GtkFileChooserDialog, or 0 when none is shown. g_list_free releases only the list
		// nodes.
		long list = GTK.gtk_window_list_toplevels(), found = 0;
		for (long l = list; l != 0; l = OS.g_list_next(l)) {
			long window = OS.g_list_data(l);
			if (GTK.gtk_widget_get_visible(window)
					&& "GtkFileChooserDialog".equals(Converter.cCharPtrToJavaString(OS.G_OBJECT_TYPE_NAME(window), false))) {
				found = window;
			}
		}
		OS.g_list_free(list);
		return found;
	}

	private static long cString(String s) {
		// Converts the string to a NUL-terminated multibyte string and copies it into g_malloc'd
		// memory, to pass as a native char pointer.
		byte[] bytes = Converter.wcsToMbcs(s, true);
		long p = OS.g_malloc(bytes.length);
		C.memmove(p, bytes, bytes.length);
		return p;
	}

	@Test
	public void exportThenImportIntoAnotherGraph() throws Exception {
		open(new SingleTimeFrequencyGraphAction());
		Shell dialog = dialog();
		set(dialog, "Start Address", "&sine");
		set(dialog, "Q Value", "15");
		// A fresh temp directory, so the file does not exist yet and the chooser takes the save
		// branch.
		File file = new File(Files.createTempDirectory("graphs").toFile(), "sine.graphProp");
		answerFileDialog(file);
		press(dialog, "Export");
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			// The exported file holds one serialized IGraphProperties; reading it back proves that
			// Export wrote the edited Q Value.
			assertEquals(15, ((IGraphProperties) in.readObject()).getQ_Value());
		}
		press(dialog, "Cancel");

		// A second, new graph whose sheet starts without those values, so the checks below can
		// only pass through Import.
		Solution sol = open(new SingleTimeFrequencyGraphAction());
		dialog = dialog();
		answerFileDialog(file);
		press(dialog, "Import");
		var source = source(sol);
		assertEquals("&sine", source.getStartAddress1Expr());
		// The imported values must reach the data source, the decoder and the sheet alike.
		assertEquals(15, ((IGraphDecoder) sol.getDataModel().findProcessorByName("SingleDualTimeCCSGraphDecoder")).getQValue());
		assertEquals("15", shown(dialog, "Q Value"));
	}

	/** Properties of a class from outside the plug-in, as a file from elsewhere may hold. */
	static class Foreign extends SingleTimeFrequencyGraphProperties {
		Foreign(Solution sol) {
			super(sol);
			// The inherited field is set directly, so the written object carries 15, which a
			// successful import would show.
			q_Value = 15;
		}
	}

	@Test
	public void importReadsOnlyTheGraphPropertiesClasses() throws Exception {
		Solution sol = open(new SingleTimeFrequencyGraphAction());
		File file = new File(Files.createTempDirectory("graphs").toFile(), "foreign.graphProp");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(new Foreign(sol));
		}
		Shell dialog = dialog();
		answerFileDialog(file);
		// Armed before the press, because Import's warning dialog is modal.
		Dialogs warnings = new Dialogs().close("CCS Graphs", 1);
		press(dialog, "Import");
		assertEquals(1, warnings.seen.size());
		// Seeing "0" rather than 15 shows that nothing from the foreign object was applied.
		assertEquals("0", shown(dialog, "Q Value"));
	}

	@Test
	public void cancelClosesTheDialogAndTheNewSolution() throws Exception {
		Solution sol = open(new SingleTimeFrequencyGraphAction());
		Shell dialog = dialog();
		press(dialog, "Cancel");
		assertTrue(dialog.isDisposed());
		SolutionManager sm = SolutionManager.getDefault();
		// Every remaining solution is compared by identity against the cancelled one.
		for (int i = 0; i < sm.getNumSolution(); i++) {
			assertFalse(sm.getSolution(i) == sol);
		}
	}
}
