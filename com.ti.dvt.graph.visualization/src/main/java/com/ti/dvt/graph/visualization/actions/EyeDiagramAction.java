package com.ti.dvt.graph.visualization.actions;

import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.datamodel.solution.SolutionManager;
import com.ti.dvt.datamodel.ui.views.DataModelAdapter;
import com.ti.dvt.ui.views.IViewModel;
import com.ti.dvt.ui.views.ViewManager;
import com.ti.dvt.util.SolutionHelper;
import com.ti.dvt.util.install.Install;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Workbench window action for the eye diagram. Running it only shows an information dialog; the
 * view model and solution helpers below are package-private.
 */
public class EyeDiagramAction implements IWorkbenchWindowActionDelegate
{

	// Static attributes
	// =================

	// Solution File
	//---------------------
	/**
	 * Property Sheet View ID
	 */
	private static final String PROPERTY_SHEET_VIEW_ID = "org.eclipse.ui.views.PropertySheet"; //$NON-NLS-1$

	/**
	 * STF Graph View ID
	 */
	private static final String STF_GRAPH_VIEW_ID = "com.ti.dvt.graph.visualization.view.STFGraph"; //$NON-NLS-1$

	// Default Workspace 
	//-------------------
	/**
	 * Run time Default Workspace Path name
	 */
	private String defaultWSPathName;
	/**
	 * Preferred directory for the Default Workspace
	 */
	public static String DefaultWSPathPref = Install.getDVTDirectory() + "platform" + File.separator + "CCSgraphs" + File.separator + "default" + File.separator;
	/**
	 * Default Workspace file name
	 */
	public static String DefaultWSNamePref =  "default.sol"; //$NON-NLS-1$

	/**
	 * Single time Graph solution default solution file path name
	 */
	private static String solFilePath = Install.getDVTDirectory() + "platform" + File.separator + "CCSgraphs" + File.separator + "SingleTime" + File.separator; //$NON-NLS-1$
	/**
	 * STF Graph solution file name
	 */
	private static String solFileName = "singletime"; //$NON-NLS-1$
	/**
	 * STF Graph solution absolute file name
	 */
	private static String solAbsoluteFileName = solFilePath + solFileName + ".sol"; //$NON-NLS-1$
	//---------------------

	// Attributes
	// ==========
	/**
	 * current view's view model
	 */
	private IViewModel vm;
	
	/**
	 * Graph solution's instance
	 */
	private static Solution graphSolution = null;

	
	/**
	 * Graph solution's target helper
	 */
	private static SolutionHelper targetHandler = null;
	
	/**
	 * List of actions added to menu
	 */
	private ArrayList<String> actionsAdded = new ArrayList<String>();

	/**
	 * The constructor.
	 */

	public EyeDiagramAction() {}

	/**
	 * The action has been activated. The argument of the
	 * method represents the 'real' action sitting
	 * in the workbench UI.
	 * @see IWorkbenchWindowActionDelegate#run
	 */
	public void run(IAction action) {
		showMessage("Eye Diagram is not Implemented yet!");
	}

	/**
	 * Selection in the workbench has been changed. We 
	 * can change the state of the 'real' action here
	 * if we want, but this can only happen after 
	 * the delegate has been created.
	 * @see IWorkbenchWindowActionDelegate#selectionChanged
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}

	/**
	 * We can use this method to dispose of any system
	 * resources we previously allocated.
	 * @see IWorkbenchWindowActionDelegate#dispose
	 */
	public void dispose() {
	}

	/**
	 * Nothing to initialize.
	 * @see IWorkbenchWindowActionDelegate#init
	 */
	public void init(IWorkbenchWindow window) {
	}
	/**
	 * 	Show the message on Important Message dialog
	 *
	 */
	public void showMessage(String message) {
		// Must run on the UI thread, since Display.getCurrent() returns null on any other thread.
		MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "Important Message", message);
	}
	
	/**
	 * Return the view model associated with the default session.  It might have
	 * to be created.
	 * @return the view model attribute
	 */
	IViewModel getVM() {
		// Uses the active or default solution's view model first; the local model is only used
		// when there is no solution.
		Solution sol = getSolution();
		if( sol != null ) {
			return sol.getViewModel();
		}
		else {
			// Built on first need and kept; its adapter is given a null data model.
			if(vm == null) {
				vm = ViewManager.getDefault().createModel();
				vm.setUp(new DataModelAdapter(null));
			}
			
			return vm;

		}
	}

	/**
	 * Returns the current Solution
	 */
	Solution getSolution() {
	    /*
		 * User can very easily load the view without any session. This is not supported. So we see if another view is using the one and only dynamic solution.
		 * If not then we create a dynamic solution for default workspace
		 */
		
		Solution sol = SolutionManager.getDefault().getActiveSolution();
		// Only the first call with no active solution creates the default solution. Once
		// defaultWSPathName is set, such calls return null and getVM falls back to the local
		// model.
		if(sol == null && defaultWSPathName == null) {
			// Resolves to DefaultWSPathPref + "default.sol", e.g. "<DVT
			// dir>platform/CCSgraphs/default/default.sol".
			sol = SolutionManager.getDefault().createSolution(DefaultWSPathPref+DefaultWSNamePref);
			// Recorded before the save, so even a failed save prevents creating it again.
			defaultWSPathName = sol.getAbsoluteName();
			File defautWorkspaceDir = new File(DefaultWSPathPref);
			// mkdirs creates any missing parent folders, so save has a folder to write into.
			if(!defautWorkspaceDir.exists()) {
				defautWorkspaceDir.mkdirs();
			}
			try {
				// Any save exception is ignored; the solution is returned even if it was not
				// written.
				sol.save();
			} catch (Exception e) {}
		}		
		
		return sol;
	}
}
