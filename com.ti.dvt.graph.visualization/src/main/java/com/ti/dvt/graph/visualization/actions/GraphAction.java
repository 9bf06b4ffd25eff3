package com.ti.dvt.graph.visualization.actions;

import com.ti.dvt.datamodel.ccsgraphs.CCSGraphsJtagDataSource;
import com.ti.dvt.datamodel.core.IDataProcessor;
import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.datamodel.solution.SolutionManager;
import com.ti.dvt.graph.visualization.properties.IGraphProperties;
import com.ti.dvt.graph.visualization.views.EndRefreshListener;
import com.ti.dvt.graph.visualization.views.GraphPropertiesModalView;
import com.ti.dvt.ideadapter.IDE;
import com.ti.dvt.ideadapter.IDEAdapterManager;
import com.ti.dvt.ideadapter.IDECPU;
import com.ti.dvt.ui.DvtUIPlugin;
import com.ti.dvt.ui.views.IViewModel;
import com.ti.dvt.ui.views.core.PaneInfo;
import com.ti.dvt.ui.views.core.PaneView;
import com.ti.dvt.util.SolutionHelper;
import com.ti.dvt.util.install.Install;
import com.ti.util.bean.BeanCopy;
import com.ti.util.debug.ConsolePrinter;
import com.ti.util.ui.PartManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Base of the graph launch actions. Subclasses name the solution file and the properties dialog.
 * This class loads the solution, then either opens the dialog or applies a saved .graphProp file.
 * It keeps the toolbar action enabled only while a CPU is present.
 */
public abstract class GraphAction implements IWorkbenchWindowActionDelegate,
		IDE.IIDEEventListener, IDE.IAction {

	static public final SolutionManager sm = SolutionManager.getDefault();
	private File propertyFile = null;
	private PaneView paneViews[] = null;
	private IAction action = null;
	/**
	 * Lets the listener thread below register this action.
	 */
	final GraphAction instance = this;
	/**
	 * True until the first selectionChanged.
	 */
	private boolean firstTime = true;
	public static final String graphSolDirPath = new StringBuilder(Install
			.getDVTDirectory()).append("CCSgraphs").append(File.separator)
			.append("solutions").append(File.separator).toString();
	protected abstract String getSolFileName();

	protected abstract String getSolAbsoluteFileName();

	protected abstract GraphPropertiesModalView getGraphPropertiesModalView();

	//specifies the location of the default workspace 
	public static final String DefaultWSPathPref = new StringBuilder( 
			GraphAction.graphSolDirPath) 
			.append("default").append(File.separator) 
			.toString(); //$NON-NLS-1$ 
	//specifies the name and extension of the default workspace file. 
	public static final String DefaultWSNamePref = "default.sol"; //$NON-NLS-1$ 
		
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
	 */
	public void dispose() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow
	 * )
	 */
	public void init(IWorkbenchWindow window) {
		// The IDE adapter may not exist yet when the window initializes. This thread polls every 5
		// until it does, then registers for IDE events. The loop has no limit; an interrupt is
		// printed and polling goes on.
		Thread addListenerThread = new Thread(new Runnable() {

			public void run() {
				
				int trials = 0;
				while (IDEAdapterManager.getCurrentIDE() == null) {
					
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					trials++;
				}
				
				
				ConsolePrinter.print("trials="+trials);
				IDEAdapterManager.getCurrentIDE()
						.addEventListener(instance);

			}

		});
		addListenerThread.start();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.IWorkbenchWindowActionDelegate#run(org.eclipse.jface.action
	 * .IAction)
	 */
	public void run(IAction action) {
		// Enablement is recomputed first, as the CPU list may have changed.
		setEnabled();
		// Only a missing target is reported here; a missing file and other failures are dropped.
		try {
			this.createGraph(null);
		} catch (FileNotFoundException e) {

		} catch (IllegalStateException e) {
			displayTargetNotConnectedWarning();
		} catch (Exception e) {

		}
	}

	private  boolean silent = false; 
	
	/**
	 * Runs the action in silent mode: the graph is launched directly with the
	 * expression, type name and bit size set through the corresponding
	 * setters, without showing the Graph Properties view.
	 * 
	 * @see #createGraph(String)
	 * 
	 */
	public void run() {
		// Saved and restored so nested calls keep the caller's mode. run(IAction) catches
		// exceptions, so the restore is reached.
		boolean bOldSilent = silent;
		silent = true;
		run(null);
		silent = bOldSilent;
	}

	private String m_name; // name of the view
	private String m_expression; // expression for the axis
	private String m_typeName; // type name
	private short m_bitSize; // bit size
	
	private CCSGraphsJtagDataSource ccsGraphSource;
	/**
	 * sets the name of the plug-ins
	 *
	 * @param name
	 *            the name of the plug-in to be created
	 */
	@Override
	public void setName(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	public String getPlugin() {
		return DvtUIPlugin.getDefault().getBundle().getSymbolicName();
	}

	public String getIconPath() {
		return "icons/views/line.gif";
	}

	/**
	 * Sets the expression to be displayed on the axis
	 *
	 * The expression should be a name of a variable or a pointer to a variable.
	 * (e.g. myVar or *ptr).
	 *
	 * @param expression
	 *            the expression to be displayed on the y-axis.
	 */
	public void setExpression(String expression) {
		m_expression = expression;
	}

	/**
	 * Sets the data type of the variable, e.g. SHORT, INT16, UINT16 ...
	 *
	 * @param typeName
	 *            the data type
	 */
	public void setTypeName(String typeName) {
		m_typeName = typeName;
	}

	/**
	 * sets the bit size of the variable (e.g. int, char , etc)
	 * this is usually used when the type of the variable is a pointer to an unknown 
	 * type. 
	 *
	 * @param bitSize
	 *            the bit size.
	 *
	 */
	public void setBitSize(int bitSize) {
		// The cast keeps the low 16 bits: 65536 becomes 0 and 40000 becomes -25536.
		this.m_bitSize = (short) bitSize;
	}

	
	/**
	 * Loads the solution file of this graph. If no property file is given,
	 * the Graph Properties view is opened (or the graph is launched silently);
	 * otherwise the properties of the graphs in the solution are set from
	 * the values read from the property file.
	 * <p/>
	 *
	 * @param propertyFileName
	 *            the absolute path of the properties file in the user code
	 *            project. It returns an array of the views loaded with the
	 *            graphs
	 * @throws FileNotFoundException
	 *             thrown when the property file is provided but does not exist
	 * @throws IllegalStateException
	 *             thrown when the Target is not connected
	 * 
	 */
	public PaneView[] createGraph(String propertyFileName)
			throws FileNotFoundException, IllegalStateException {

		// Checked before the target, so a missing file is reported even with no target.
		if (propertyFileName != null) {
			propertyFile = new File(propertyFileName);
			if (!propertyFile.exists()) {
				throw new FileNotFoundException("The file '" + propertyFileName
						+ "', does not exist!");
			}
		}

		boolean connected2Target = SolutionHelper.isCpuPresent();

		if (!connected2Target) {
			ConsolePrinter.print("Unable to connect to Target!");
			Logger consoleLogger = Logger.getLogger("com.ti.dvt");
			consoleLogger.log(Level.WARNING, "Unable to connect to Target!");
			// Thrown before the try below, so it reaches the caller; run(IAction) turns it into
			// the warning.
			throw new IllegalStateException("Target is not connected!");
		}

		// load the solution
		ConsolePrinter.print("Solution Absolute path ="
				+ getSolAbsoluteFileName());
		try {
			final Solution graphSolution = loadSolution(
					getSolAbsoluteFileName(), getSolFileName());

			// Caught below, where the warning is shown and null is returned.
			if (graphSolution == null) {
				ConsolePrinter.print("graphSolution=NULL");
				throw new RuntimeException("Unable to load Solution!");
			}

			// Cleared so a failed run returns null rather than the views of an earlier call.
			paneViews = null;
			// Runs on the UI thread and blocks the caller until done. Exceptions thrown here end
			// in the catch below.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					GraphPropertiesModalView graphPropertiesModalView = getGraphPropertiesModalView();
					IGraphProperties properties = graphPropertiesModalView
							.getGraphProperties(graphSolution);

					if (propertyFileName == null) {
						// open the properties pane
						ConsolePrinter
								.print("Opening the Graph Properties view");

						graphPropertiesModalView.setSolution(graphSolution);

						if (silent) {
							graphPropertiesModalView.launchGraphSilent(
									graphSolution, properties, m_expression,
									m_typeName, m_bitSize);
						} else {
							graphPropertiesModalView.showGraphProp(
									graphSolution, true, properties);
						}

					} else {
						try (FileInputStream is = new FileInputStream(
									propertyFile);
								ObjectInputStream in = new ObjectInputStream(is)) {
							// Limits the file's contents to the classes the filter allows.
							in.setObjectInputFilter(IGraphProperties.PROPERTY_FILE_FILTER);
							IGraphProperties loadedGraphProp = (IGraphProperties) in
									.readObject();

							// Order matters: views are shown first, then initSolution sets
							// ccsGraphSource, which the event call below needs. The saved values
							// are then copied into the solution's own properties.
							graphPropertiesModalView.showSolutionViews(
									graphSolution, properties);
							initSolution(graphSolution);

							BeanCopy.copy(loadedGraphProp, properties);
							ccsGraphSource.targetEventReceived(2, false);

						} catch (FileNotFoundException e1) {
							throw new RuntimeException(e1);
						} catch (IOException e1) {
							throw new RuntimeException(e1);
						} catch (ClassNotFoundException e1) {
							throw new RuntimeException(e1);
						}

					}

					// Reached only when the properties were read, so an unreadable file leaves no
					// solution registered.
					SolutionHelper.addSolution(graphSolution);
					SolutionHelper.setSolutionCpu(graphSolution);

					String viewIds[] = graphSolution.getViewModel()
							.getViewIDs();
					// Same order as the view model's ids.
					paneViews = new PaneView[viewIds.length];
					for (int i = 0; i < viewIds.length; i++) {
						paneViews[i] = (PaneView) PartManager
								.getViewPart(viewIds[i]);
					}

				}

			});

		} catch (Exception e) {
			// Any failure inside the try shows a warning dialog and gives a null result.
			e.printStackTrace();
			paneViews = null;
			displayUnableToLoadSolutionWarning();
		}
		return paneViews;
	}

	/**
	 * this is a helper method to list items of a menu
	 *
	 * @param itemList
	 *            list of contribution items
	 */
	protected void printItemList(IContributionItem itemList[]) {
		for (IContributionItem item : itemList) {

			ConsolePrinter.print(item.getId());
			if (item.isGroupMarker()) {
				ConsolePrinter.print(" Group");
			} else if (item.isSeparator()) {
				ConsolePrinter.print(" separator");
			}
			ConsolePrinter.print("");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.IWorkbenchWindowActionDelegate#selectionChanged(org.eclipse
	 * .jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		this.action = action;
		// Disabled once here; setEnabled below then sets the real state.
		if (firstTime) {
			action.setEnabled(false);
			firstTime = false;
		}
		setEnabled();
	}

	/**
	 * @param fileName
	 *            the property file that was not found
	 * 
	 */
	public static void displayPropertyFileDoesNotExistWarning(
			final String fileName) {
		// Dialogs must open on the UI thread; from another thread the call waits in syncExec.
		if (PartManager.isUIThread()) {
			MessageDialog.openWarning(Display.getCurrent().getActiveShell(),
					"File Not Found", "The Property file: " + fileName
							+ " does not exist!");
		} else {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					MessageDialog.openWarning(Display.getCurrent()
							.getActiveShell(), "File Not Found",
							"The Property file: " + fileName
									+ " does not exist!");
				}
			});
		}

	}

	private void displayTargetNotConnectedWarning() {
		if (PartManager.isUIThread()) {
			MessageDialog.openWarning(Display.getCurrent().getActiveShell(),
					"Target Not Connected", "Please Connect to Target!");
		} else {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					MessageDialog.openWarning(Display.getCurrent()
							.getActiveShell(), "Target Not Connected",
							"Please Connect to Target!");
				}
			});
		}
	}

	private void displayUnableToLoadSolutionWarning() {
		if (PartManager.isUIThread()) {
			MessageDialog.openWarning(Display.getDefault().getActiveShell(),
					"Warning", "Couldn't load the solution: "
							+ getSolFileName());
		} else {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					MessageDialog.openWarning(
							Display.getDefault().getActiveShell(), "Warning",
							"Couldn't load the solution: " + getSolFileName());
				}
			});

		}
	}

	/**
	 * Stores the source in ccsGraphSource and ties it, and the views' EndRefreshListener, to the
	 * current CPU.
	 */
	private void initSolution(Solution graphSolution) {
		// get the data source
		IDataProcessor dp = graphSolution.getDataModel()
				.findProcessorByName("CCSGraphsJtagDataSource");

		if (dp != null) {
			ccsGraphSource = ((CCSGraphsJtagDataSource) dp);
		} else {
			ConsolePrinter.print("Cannot find 'CCSGraphsJtagDataSource' source");
			return;
		}

		IDECPU cpu = SolutionHelper.getCpu();
		ccsGraphSource.setCpu(cpu);

		SolutionHelper.registerEndRefreshForViews(graphSolution,
				new EndRefreshListener(cpu));

	}

	/**
	 * Opens the solution file and sets the page context of its views.
	 *
	 * @param absoluteFileName
	 * @return the loaded solution, or <code>null</code> if it could not be loaded
	 */
	public static Solution loadSolution(String absoluteFileName,
			String solFileName) {
		// Returns null when the file is missing or cannot be opened.
		Solution graphSolution = null;
		File file = new File(absoluteFileName);
		boolean fileExist = file.exists();
		if (fileExist) {
			ConsolePrinter.print("Solution File:" + file.getAbsoluteFile()
					+ "  exists");
			ConsolePrinter.print("Attempting to Load the solution: '"
					+ solFileName + "'");

			graphSolution = sm.openSolution(absoluteFileName, true);
			if (graphSolution != null) {

				ConsolePrinter.print("Solution loaded:"
						+ graphSolution.getName());
				int solCount = sm.getNumSolution();
				String solutionNames = "";
				// Used only for the log.
				for (int i = 0; i < solCount; i++) {
					solutionNames += sm.selectSolution(i).getName() + " , ";
				}

				ConsolePrinter.print("Number of loaded solutions = "
						+ solCount);
				ConsolePrinter.print(solutionNames);
				// The views start on the current CPU's page.
				setPageContext(graphSolution);
				return graphSolution;
			} else {
				ConsolePrinter.print("Unable to load Solution '"
						+ graphSolution + "'");
				return graphSolution;
			}

		} else {
			ConsolePrinter.print("Solution File:" + file.getAbsoluteFile()
					+ "  does not exixts");
			return null;
		}
	}

	/**
	 * Each view's own pane gets the current CPU name as its page context.
	 */
	private static void setPageContext(Solution graphSolution) {
		IViewModel viewModel = graphSolution.getViewModel();
		String viewIds[] = viewModel.getViewIDs();

		for (String viewID : viewIds) {
			PaneInfo paneInfo = viewModel.getViewInfo(viewID)
					.getPaneInfo(viewID);
			paneInfo.setPageContext(SolutionHelper.getCpuName());
		}
	}

	
	/**
	 * Opens the Solution file again, sets the page context of its views and
	 * returns it;
	 *
	 * @param absoluteFileName
	 * @return <code>null</code> if not able to load the solution
	 */
	public static Solution cloneSolution(String absoluteFileName,
			String solFileName, Solution solution2Clone) {
		// Opens the file again as a new solution rather than copying solution2Clone.
		Solution graphSolution = null;
		File file = new File(absoluteFileName);
		boolean fileExist = file.exists();
		if (fileExist) {
			ConsolePrinter.print("Solution File:" + file.getAbsoluteFile()
					+ "  exists");
			ConsolePrinter
					.print("Attempting to clone/load the solution: '"
							+ solFileName + "'");

			graphSolution = sm.openSolution(absoluteFileName, true);

			if (graphSolution == null) {
				ConsolePrinter.print("Unable to clone/load Solution '"
						+ graphSolution + "'");
			} else {
				ConsolePrinter
						.print("Solution cloned:" + graphSolution.getName());
				int solCount = sm.getNumSolution();
				ConsolePrinter.print("Number of loaded solutions = "
						+ solCount);
				setPageContext(graphSolution);
			}

		} else {
			ConsolePrinter.print("Solution File:" + file.getAbsoluteFile()
					+ "  does not exixts");
			return null;
		}

		return graphSolution;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ti.dvt.ideadapter.IDE.IIDEEventListener#onIDEEvent(int,
	 * java.lang.String)
	 */
	public void onIDEEvent(int event, String cpuName) {
		// Any IDE event re-evaluates enablement, whatever its type or CPU.
		setEnabled();
	}

	/**
	 * Enabled only when there is an IDE with at least one CPU. Does nothing until selectionChanged
	 * has supplied the action.
	 */
	private void setEnabled() {
		if (action == null) {
			return;
		}

		if (IDEAdapterManager.getCurrentIDE() == null) {
			// disable the button
			action.setEnabled(false);
		} else {
			IDECPU cpuList[] = IDEAdapterManager.getCurrentIDE().getCPUList();
			if (cpuList.length == 0) {
				action.setEnabled(false);
			} else {
				action.setEnabled(true);
			}
		}
	}

}
