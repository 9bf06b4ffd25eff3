package com.ti.dvt.graph.visualization.tests;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.dvt.datamodel.ccsgraphs.CCSGraphsJtagDataSource;
import com.ti.dvt.datamodel.core.CircularBuffer;
import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.datamodel.solution.SolutionManager;
import com.ti.dvt.graph.visualization.actions.GraphAction;
import com.ti.dvt.graph.visualization.actions.SingleTimeFrequencyGraphAction;
import com.ti.dvt.ideadapter.IDE;
import com.ti.dvt.ideadapter.IDEAdapterManager;
import com.ti.dvt.ideadapter.IDECPU;
import com.ti.dvt.ideadapter.TargetAction;
import com.ti.dvt.ui.views.core.PaneView;
import com.ti.dvt.util.SolutionHelper;
import com.ti.util.ui.PartManager;

import java.util.function.BooleanSupplier;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.views.properties.IPropertySheetEntry;

/** Drives graphs as a user does: the simulated target, the Graph Properties dialog, the graph's data. */
public class Graphs {

	/**
	 * One IDE adapter serves all tests. Every helper here runs on the UI thread and uses
	 * Display.getCurrent().
	 */
	public static final IDE ide = IDEAdapterManager.getCurrentIDE();

	/** Connects the sample program; the workbench then handles the events that fired. */
	public static void connect() {
		ide.connect(TargetAction.getSampleProgram());
		// Dispatches until the queue is empty, without sleeping.
		while (Display.getCurrent().readAndDispatch()) {
		}
	}

	/** Closes every graph and disconnects the target. */
	public static void cleanUp() {
		// Disposes Graph Properties dialogs left open by a test, so the next test's dialog() finds
		// only its own.
		for (Shell shell : Display.getCurrent().getShells()) {
			if (!shell.isDisposed() && "Graph Properties".equals(shell.getText())) {
				shell.dispose();
			}
		}
		SolutionHelper.closeAllGraphSolutions();
		// A condition that is never true just runs the event loop for 200 ms. This lets the
		// closings' posted work finish before the target disconnects.
		waitFor(() -> false, 200);
		if (ide.isConnected()) {
			ide.disconnect();
		}
	}

	/** cleanUp, and closes the solutions no graph holds any longer (clones, dropped ones). */
	public static void closeAll() {
		cleanUp();
		SolutionManager sm = SolutionManager.getDefault();
		// Always closes index 0, since each closing shifts the rest down; loops until the manager
		// is empty.
		while (sm.getNumSolution() > 0) {
			sm.closeSolution(sm.getSolution(0), true);
		}
	}

	/** Runs the event loop until the runnables posted so far (asyncExec) have run. */
	public static void flush() {
		boolean[] done = { false };
		// asyncExec runnables run in posting order, so when this one has run, all posted before it
		// have too.
		Display.getCurrent().asyncExec(() -> done[0] = true);
		assertTrue(waitFor(() -> done[0], 3000));
	}

	public static IDECPU cpu(Solution sol) {
		return source(sol).getCpu();
	}

	/** Runs the event loop until the condition holds or the time is up; returns the condition. */
	public static boolean waitFor(BooleanSupplier condition, long ms) {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			// When the queue is idle, a 20 ms timer wakes sleep(), so the condition and the clock
			// are checked at least every 20 ms.
			if (!display.readAndDispatch()) {
				display.timerExec(20, () -> {});
				display.sleep();
			}
		}
		// Evaluated once more, so a condition that turns true right at the deadline still counts.
		return condition.getAsBoolean();
	}

	public static Shell dialog() {
		for (Shell shell : Display.getCurrent().getShells()) {
			if ("Graph Properties".equals(shell.getText()) && shell.isVisible()) {
				return shell;
			}
		}
		return null;
	}

	/** Opens a graph with its action; the Graph Properties dialog stays open. Returns the new solution. */
	public static Solution open(GraphAction action) throws Exception {
		int before = SolutionManager.getDefault().getNumSolution();
		// The action must leave the dialog open and have added a solution. The new solution is
		// taken to be the last one in the manager.
		action.createGraph(null);
		assertNotNull(dialog());
		assertTrue(SolutionManager.getDefault().getNumSolution() > before);
		return newest();
	}

	/** Opens a Single Time graph of the 32 sine values (16 bit signed) through the dialog; waits for its data. */
	public static Solution openSine() throws Exception {
		Solution sol = open(new SingleTimeFrequencyGraphAction());
		Shell dialog = dialog();
		set(dialog, "Start Address", "&sine");
		set(dialog, "Dsp Data Type", 1);
		set(dialog, "Acquisition Buffer Size", "32");
		press(dialog, "OK");
		awaitData(sol);
		return sol;
	}

	public static Solution newest() {
		SolutionManager sm = SolutionManager.getDefault();
		return sm.getSolution(sm.getNumSolution() - 1);
	}

	/** Sets a property in the dialog's property sheet through its cell editor, as a user does. */
	public static void set(Shell dialog, String name, Object value) {
		Tree tree = find(dialog, Tree.class);
		IPropertySheetEntry entry = entry(tree, tree.getItems(), name);
		assertNotNull(entry, name);
		// setValue only changes the editor. applyEditorValue pushes the value into the property
		// source, as a user's Enter does.
		entry.getEditor(tree).setValue(value);
		entry.applyEditorValue();
	}

	/** The property shown in the sheet under that name, or null. */
	public static IPropertySheetEntry entry(Tree tree, TreeItem[] items, String name) {
		for (TreeItem item : items) {
			if (item.getData() instanceof IPropertySheetEntry entry && name.equals(entry.getDisplayName())) {
				return entry;
			}
			// Child entries exist only once the sheet handles an expand. The SWT.Expand event
			// makes it fill them in before the search goes down a level.
			if (!item.getExpanded()) {
				Event event = new Event();
				event.item = item;
				tree.notifyListeners(SWT.Expand, event);
				item.setExpanded(true);
			}
			IPropertySheetEntry found = entry(tree, item.getItems(), name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The value the sheet shows for that property, or null when it is not shown. */
	public static String shown(Shell dialog, String name) {
		Tree tree = find(dialog, Tree.class);
		IPropertySheetEntry entry = entry(tree, tree.getItems(), name);
		return entry == null ? null : entry.getValueAsString();
	}

	public static void press(Shell shell, String label) {
		for (Button button : all(shell, Button.class)) {
			if (label.equals(button.getText())) {
				// Listeners are called directly, so the button need not be visible or enabled.
				button.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}

	public static <T extends Control> T find(Composite parent, Class<T> type) {
		java.util.List<T> found = all(parent, type);
		// The first match in depth-first order, or null.
		return found.isEmpty() ? null : found.get(0);
	}

	public static <T extends Control> java.util.List<T> all(Composite parent, Class<T> type) {
		java.util.List<T> found = new java.util.ArrayList<T>();
		for (Control control : parent.getChildren()) {
			if (type.isInstance(control)) {
				found.add(type.cast(control));
			}
			// Recurses into every composite, including ones that matched the type.
			if (control instanceof Composite composite) {
				found.addAll(all(composite, type));
			}
		}
		return found;
	}

	/** The open views of the graph. */
	public static java.util.List<PaneView> views(Solution sol) {
		java.util.List<PaneView> views = new java.util.ArrayList<PaneView>();
		for (String id : sol.getViewModel().getViewIDs()) {
			// View IDs whose part is not open as a PaneView are skipped.
			if (PartManager.getViewPart(id) instanceof PaneView view) {
				views.add(view);
			}
		}
		return views;
	}

	/** The view's toolbar button of that text. */
	public static IAction button(PaneView view, String text) {
		for (IContributionItem item : view.getViewSite().getActionBars().getToolBarManager().getItems()) {
			if (item instanceof ActionContributionItem a && text.equals(a.getAction().getText())) {
				return a.getAction();
			}
		}
		throw new AssertionError("no button " + text);
	}

	public static CCSGraphsJtagDataSource source(Solution sol) {
		return (CCSGraphsJtagDataSource) sol.getDataModel().findProcessorByName("CCSGraphsJtagDataSource");
	}

	/** The buffer's rows: 0 the x values, then one a channel; empty before data. */
	public static double[][] data(Solution sol) {
		return ((CircularBuffer) sol.getDataModel().findProcessorByName("CircularBuffer")).getData();
	}

	/** Waits until the graph's buffer holds data, and returns it. */
	public static double[][] awaitData(Solution sol) {
		// Fails after 3 s, naming the solution in the message.
		assertTrue(waitFor(() -> data(sol).length > 0, 3000), "no data reached " + sol.getName());
		return data(sol);
	}
}
