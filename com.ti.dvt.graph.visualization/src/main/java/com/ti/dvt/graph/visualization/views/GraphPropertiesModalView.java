/*
 * Shows a modal SWT dialog that edits a graph properties object through an Eclipse property sheet,
 * with OK, Cancel, Export and Import buttons. showGraphProp must run first: it stores the solution
 * and the properties object that the button listeners read later. OK, and launchGraphSilent
 * without a dialog, open the solution's views and add graph toolbar actions through
 * showSolutionViews, then hand the CPU to the JTAG data source and signal it. Static fields are
 * shared by every dialog instance: the last import and export folders, the action-id counter, the
 * property sheet page and the per-title view counters. Subclasses supply the concrete properties
 * type.
 */
package com.ti.dvt.graph.visualization.views;

import com.ti.dvt.datamodel.ccsgraphs.CCSGraphsJtagDataSource;
import com.ti.dvt.datamodel.core.IDataProcessor;
import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.datamodel.ui.SocratesProperties;
import com.ti.dvt.graph.visualization.GraphVisualizationPlugin;
import com.ti.dvt.graph.visualization.properties.IGraphProperties;
import com.ti.dvt.ideadapter.IDECPU;
import com.ti.dvt.ui.views.core.PaneView;
import com.ti.dvt.ui.views.core.ViewInfo;
import com.ti.dvt.util.SolutionHelper;
import com.ti.util.bean.BeanCopy;
import com.ti.util.debug.ConsolePrinter;
import com.ti.util.ui.PartManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.SubContributionItem;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.PropertySheetPage;

public abstract class GraphPropertiesModalView {
    	
    /**
     * Public so other code can reach the open dialog; the dispose listener sets it back to null
     * once the dialog closes.
     */
    public Shell shell;
	protected String userHomeDirectory;
	/**
	 * The object being edited; Export serializes it, and Import copies loaded values into it in
	 * place.
	 */
	private IGraphProperties graphProp;
	
	/**
	 * Gives repeated views with the same title distinct " -N" suffixes, keeping one counter per
	 * base title in a static map that lasts for the whole session.
	 */
	public static class ViewCounterManager{
		
		/**
		 * Zero-based counter; setValue is private so only addCounter2Title can raise it to a
		 * number parsed from a title.
		 */
		static class CounterValue{
			//value zero based
			private int value = 0;
			public CounterValue()
			{
			}
			
			public void increment()
			{
				//increment value
				value++;
			}
			public int getValue()
			{
				return value;
			}
			private void setValue(int newValue)
			{
				value = newValue;
			}
		}
		
		/**
		 * Entries are added and never removed, so numbering keeps rising across every dialog and
		 * solution.
		 */
		private static HashMap<String, CounterValue> viewTitleCounter = new HashMap<String, CounterValue>();
		
		/**
		 * Has a side effect: the first call for a title creates a counter at 0, and each later
		 * call increments it before returning. For example "Graph" returns 0, then 1, then 2, so
		 * call it once per use of the title.
		 */
		public static CounterValue getCounterValue(String viewTitle)
		{
			CounterValue counter = viewTitleCounter.get(viewTitle);
			
			if(counter == null)
			{
				//view title does not have an entry, must have not been created before.
				counter = new CounterValue();
				viewTitleCounter.put(viewTitle, counter);
			}
			//title was used before, increment its counter
			else
			{
				counter.increment();
			}
			
			return counter;
		}
		
		/**
		 * A plain title gets the next number, so "Graph" becomes "Graph -0" and then "Graph -1". A
		 * title already ending in " -3" is returned unchanged, but the counter for "Graph" is
		 * raised to at least 3, so the next plain "Graph" becomes "Graph -4".
		 */
		public static String addCounter2Title(String viewTitle)
		{
			String newViewTitle = viewTitle;
			
			int counterStartIndex = viewTitle.lastIndexOf(" -");
			
			// Only " -" followed by digits alone counts as a suffix; "Graph -" or "A -x" does not
			// match and gets a new number appended.
			if(counterStartIndex != -1 && viewTitle.substring(counterStartIndex + 2).matches("[0-9]+"))
			{
				newViewTitle = viewTitle.substring(0, counterStartIndex);
				CounterValue counterValue = getCounterValue(newViewTitle);
				
				//there is a counter, add that to the counter information 
				String titleCounterString = viewTitle.substring(counterStartIndex + 2);
				// The digit string must fit in an int, or parseInt throws NumberFormatException.
				int titleCounter = Integer.parseInt(titleCounterString);
				// Keeps the larger of the stored and parsed values, so numbers seen in existing
				// titles are never handed out again.
				if(titleCounter > counterValue.getValue())
				{
					//update counter value for the title
					counterValue.setValue(titleCounter);
				}
				
				return viewTitle;
			}

			int counter = getCounterValue(viewTitle).getValue();
			
			return viewTitle + " -" + counter;
		}
	}
			/**
			 * Static last folders shared by all dialogs; an empty string means the file dialog
			 * falls back to the user home directory.
			 */
			protected static String		last_import_file_path         = "";		
	protected static String		last_export_file_path         = "";
	protected Solution sol;
	/**
	 * Raised once for each view that has a secondary id, and appended to action ids so actions
	 * from separate calls never share an id.
	 */
	protected static int counter = 0;
	private boolean viewShown =false;
	/**
	 * Static, so setPropertySheet always refreshes the page created by the most recent
	 * displayPropertySheetPage call.
	 */
	private static PropertySheetPage propertySheetPage;
	
	/**
	 * Static, so the unqualified call in showGraphProp always uses this title, even in subclasses
	 * that declare their own.
	 */
	public static String getGraphTitle() { return "Graph Properties"; }
	public abstract IGraphProperties getGraphProperties(Solution sol);
	protected abstract boolean isResetRequired();
	
	/**
	 * Buttons are chained from the bottom-right corner: Cancel sits 5 px from the edge, OK 5 px to
	 * its left, Export 45 px left of OK, and Import 5 px left of Export. The bordered container
	 * fills the space above them. When launchView is true, Cancel closes the solution's views and
	 * OK opens them.
	 */
	public void showGraphProp(Solution sol,boolean launchView,IGraphProperties prop)
	{
		this.sol = sol;
		this.graphProp = prop;
		
		Shell parent = PlatformUI.getWorkbench().getDisplay()
						.getActiveShell();
		
		shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		// Clears the field however the dialog closes, whether by a button or by the window's close
		// control.
		shell.addDisposeListener(new DisposeListener(){
			public void widgetDisposed(DisposeEvent e) {
				shell = null;
			}
			
		});
		// Fixed screen position and size of 450 by 600 pixels.
		shell.setBounds (100, 100, 450, 600);
		shell.setText(getGraphTitle());
		shell.setLayout(new FormLayout());

		Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText("Cancel");
		FormData fd = new FormData();
		fd.right  = new FormAttachment( 100, -5 );
		fd.bottom = new FormAttachment( 100, -5);
		fd.width  = 55;
		fd.height = 25;
		cancel.setLayoutData(fd);

		addListenerToCancelButton(launchView, cancel);

		Button ok = new Button(shell, SWT.PUSH);
		ok.setText("OK");
		fd = new FormData();
		fd.right  = new FormAttachment( cancel, -5 );
		fd.bottom = new FormAttachment( 100, -5 );
		fd.width  = 55;
		fd.height = 25;
		ok.setLayoutData(fd);

		addListenerToOkButton(ok, prop, launchView);

		Button saveProperties = new Button(shell, SWT.PUSH);
		saveProperties.setText("Export");
		fd = new FormData();
		// The wider 45 px gap visually separates the Import/Export pair from OK/Cancel.
		fd.right  = new FormAttachment( ok, -45 );
		fd.bottom = new FormAttachment( 100, -5 );
		fd.width  = 55;
		fd.height = 25;
		saveProperties.setLayoutData(fd);
	
		addListenerToSaveButton(saveProperties);
		
		Button loadProperties = new Button(shell, SWT.PUSH);
		loadProperties.setText("Import");
		fd = new FormData();
		fd.right  = new FormAttachment( saveProperties, -5 );
		fd.bottom = new FormAttachment( 100, -5 );
		fd.width  = 55;
		fd.height = 25;
		loadProperties.setLayoutData(fd);

		addListenerToLoadButton(loadProperties);
		
		Composite spuiContainer = new Composite(shell, SWT.BORDER);
		fd = new FormData();
		fd.right  = new FormAttachment( 100, -5 );
		fd.top	  = new FormAttachment( 0, 5 );      
		fd.left   = new FormAttachment( 0, 5 );
		fd.bottom = new FormAttachment( cancel, -5 );
		spuiContainer.setLayoutData(fd);
		spuiContainer.setLayout(new FillLayout());
		
		// Pulls current values from the source before the sheet is built, so the dialog opens with
		// up-to-date values.
		prop.updatePropertiesFromSource();
		displayPropertySheetPage(spuiContainer,prop);
		
		// open returns at once; the workbench's own event loop drives the dialog, and
		// APPLICATION_MODAL blocks the other windows meanwhile.
		shell.open();
			
	}
	
	public void setSolution(Solution sol)
	{
		this.sol = sol;
		}
		
		/**
		 * Does the OK path without a dialog. The sol argument is not read: views and the data
		 * source come from the field this.sol, so setSolution or an earlier showGraphProp must
		 * already have set it.
		 */
		public void launchGraphSilent(Solution sol,IGraphProperties prop,String exp, String unit, short elementType) 
	{
		// A false result from the update stops everything, so no views are opened.
		boolean status = prop.updatePropertiesFromSource(exp, unit,elementType);
		if(!status)
		{
			return;
		}
		showSolutionViews(this.sol, prop);
		// If the source is missing, the views have already been shown but no CPU is attached and
		// no listener is registered.
		IDataProcessor dp = this.sol.getDataModel().findProcessorByName("CCSGraphsJtagDataSource");
		if(dp == null)
		{
			// panic. 
			ConsolePrinter.print("Cannot find 'CCSGraphsJtagDataSource' source");
			return;
		}
		CCSGraphsJtagDataSource ccsGraphSource = (CCSGraphsJtagDataSource) dp;
		IDECPU cpu = SolutionHelper.getCpu();
					ccsGraphSource.setCpu(cpu);
		// Unlike the OK button, this registers a new listener on every call.
		SolutionHelper.registerEndRefreshForViews(this.sol, new EndRefreshListener(cpu));
	        // The same signal the OK button sends once the source has its CPU.
	        ccsGraphSource.targetEventReceived( 2, false );
	}
	
	public void addListenerToCancelButton(final boolean launchView,
			Button cancel) {
		cancel.addSelectionListener(new SelectionAdapter(){

			public void widgetSelected(SelectionEvent e) {
				// The dialog is disposed before the views are closed; views are only closed when
				// this dialog was the one set to launch them.
				shell.dispose();
				if (launchView)
					SolutionHelper.closeViewSolutions(sol, false);
			}});
	}
	
	public void addListenerToOkButton(Button ok,
			final IGraphProperties prop,final boolean showViews) {
		ok.addSelectionListener(new SelectionAdapter(){
			// Kept per listener, and so per dialog: a dialog registers at most one end-refresh
			// listener.
			private boolean registered_endrefresh = false;
			
			public void widgetSelected(SelectionEvent e) {
				if( showViews ) {
					showSolutionViews(sol, prop);
				}
				IDataProcessor dp = sol.getDataModel().findProcessorByName("CCSGraphsJtagDataSource");
				// On this early return the dialog is not disposed, so it stays open after the
				// message is logged.
				if(dp == null)
				{
					// panic. 
					ConsolePrinter.print("Cannot find 'CCSGraphsJtagDataSource' source");
					return;
				}
				CCSGraphsJtagDataSource ccsGraphSource = (CCSGraphsJtagDataSource) dp;
				IDECPU cpu = SolutionHelper.getCpu();
							ccsGraphSource.setCpu(cpu);
				if( !registered_endrefresh ) {
					registered_endrefresh = true;
					SolutionHelper.registerEndRefreshForViews(sol, new EndRefreshListener(cpu));
				}
			        ccsGraphSource.targetEventReceived( 2, false );
			        System.out.println("reset solution invoked");
				// The dialog is disposed last, after the data source has its CPU and has been
				// signalled.
				shell.dispose();
			}});
	}
	
	/**
	 * Writes graphProp with standard Java serialization to a file the user picks. Failures are
	 * shown in a warning and leave the dialog open.
	 */
	public void addListenerToSaveButton(Button saveProperties) {
		saveProperties.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				FileDialog fileDialog = new FileDialog(shell, SWT.SAVE | SWT.SINGLE);
				String[] propertyFileExtensions = {"*.graphProp"};
				fileDialog.setFilterExtensions(propertyFileExtensions);
				// Export and import share the last used directory until each has its own
				if( last_export_file_path.equals("") )
					fileDialog.setFilterPath(getUserHomeDirectory());
				else
					fileDialog.setFilterPath(last_export_file_path);
				String absoluteFileName = fileDialog.open();
				if (absoluteFileName != null) {
					// Stores the chosen folder, and seeds the import folder too if it is still
					// empty, so Import first opens where Export saved.
					last_export_file_path = fileDialog.getFilterPath();
					if (last_import_file_path.equals(""))
						last_import_file_path = last_export_file_path;
					try (FileOutputStream os = new FileOutputStream(absoluteFileName);
							ObjectOutputStream out = new ObjectOutputStream(os)) {
						out.writeObject(graphProp);
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
						MessageDialog.openWarning(shell, "CCS Graphs", "Cannot export the properties: " + e1.getMessage());
					} catch (IOException e1) {
						e1.printStackTrace();
						MessageDialog.openWarning(shell, "CCS Graphs", "Cannot export the properties: " + e1.getMessage());
					}
				}
			}});
	}
	
	/**
	 * Reads a serialized properties object, copies its values into graphProp and redraws the
	 * sheet. A cancelled dialog does nothing.
	 */
	public void addListenerToLoadButton(Button loadProperties) {
		loadProperties.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				System.out.println("Load Properties button invoked");
				FileDialog fileDialog = new FileDialog(shell, SWT.OPEN | SWT.SINGLE);
				String[] propertyFileExtensions = {"*.graphProp"};
				fileDialog.setFilterExtensions(propertyFileExtensions);
				// Export and import share the last used directory until each has its own
				if( last_import_file_path.equals("") )
					fileDialog.setFilterPath(getUserHomeDirectory());
				else
					fileDialog.setFilterPath(last_import_file_path);
				String absoluteFileName = fileDialog.open();
				if (absoluteFileName != null) {
					last_import_file_path = fileDialog.getFilterPath();
					if( last_export_file_path.equals("") )
						last_export_file_path = last_import_file_path;
					try (FileInputStream is = new FileInputStream(absoluteFileName);
							ObjectInputStream in = new ObjectInputStream(is)) {
						// The filter must be set before readObject, so that it limits which
						// classes the stream may create.
						in.setObjectInputFilter(IGraphProperties.PROPERTY_FILE_FILTER);
						IGraphProperties loadedGraphProp =(IGraphProperties) in.readObject();
						
						// A loaded rate of 0 is set from getSamplingRateHZ's value before the
						// copy, so the zero is not carried into graphProp.
						if(loadedGraphProp.getSamplingRateHz()==0)
						{
							loadedGraphProp.initializeSamplingRateHz(loadedGraphProp.getSamplingRateHZ());
						}
						// Copies into the existing object rather than replacing the field, so
						// every holder of graphProp sees the imported values; the sheet is then
						// reselected to show them.
						BeanCopy.copy(loadedGraphProp,graphProp);
						setPropertySheet(graphProp);
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
						MessageDialog.openWarning(shell, "CCS Graphs", "Cannot import the properties: " + e1.getMessage());
					} catch (IOException e1) {
						e1.printStackTrace();
						MessageDialog.openWarning(shell, "CCS Graphs", "Cannot import the properties: " + e1.getMessage());
					} catch (ClassNotFoundException e1) {
						e1.printStackTrace();
						MessageDialog.openWarning(shell, "CCS Graphs", "Cannot import the properties: " + e1.getMessage());
					}
				}
			}});
	}
	
	
	/**
	 * Builds a new page inside the container each time and stores it in the static field. Wrapping
	 * prop in SocratesProperties and selecting it is what makes the page list its properties.
	 */
	private void displayPropertySheetPage( Composite spuiContainer,IGraphProperties prop)
	{
			propertySheetPage = new PropertySheetPage();
			propertySheetPage.createControl(spuiContainer);

			java.util.List<SocratesProperties> list = new ArrayList<SocratesProperties>();
			list.add(new SocratesProperties(prop));
			StructuredSelection graphPropertiesSelection = new StructuredSelection(list);
			propertySheetPage.selectionChanged(null, graphPropertiesSelection);
	}
	
	/**
	 * Reuses the stored page, so displayPropertySheetPage must already have run.
	 */
	private void setPropertySheet( IGraphProperties prop)
	{
			java.util.List<SocratesProperties> list = new ArrayList<SocratesProperties>();
			list.add(new SocratesProperties(prop));
			StructuredSelection graphPropertiesSelection = new StructuredSelection(list);
			propertySheetPage.selectionChanged(null, graphPropertiesSelection);
	}

	/**
	 * Opens every view of the solution. An id such as "a.b:2" is split at its last ':' into view
	 * id "a.b" and secondary id "2"; the view is numbered, retitled and given graph actions. Ids
	 * without ':' are only opened. Afterwards a probe listener is registered once per solution.
	 */
	public void showSolutionViews( Solution sol,IGraphProperties prop ) {
		String probeListName = ""; // concatenated titles of the solution's views
		String solName = sol.getName();
		String[] ids = sol.getViewModel().getViewIDs();
		ConsolePrinter.print( "Displaying all views for this solution" );
		ConsolePrinter.print( "   " + solName+" has "+ids.length+" views");
		Action refreshOnHaltAction        = null;
		Action realTimeRefreshAction = null;
			for( String viewID : ids ) {
				int index = viewID.lastIndexOf( ':' );
		    if( index != -1 ) {
		      counter ++;
					String id = viewID.subSequence(0, index).toString();
					String secId = viewID.subSequence(index+1,viewID.length()).toString();
					ViewPart viewPart = (ViewPart) PartManager.showView(id, secId);
					// Views with a secondary id are expected to be PaneViews; the view part is
					// cast directly.
					PaneView paneView = (PaneView) viewPart;
					String newTitle = ViewCounterManager.addCounter2Title(paneView.getTitle());
					paneView.setViewTitle(newTitle);
					ViewInfo viewInfo = paneView.getViewInfo();
					viewInfo.setTitleField(newTitle);
					probeListName += newTitle;
						
					Action refreshAction = SolutionHelper.createRefreshAction(viewID+"Refresh"+counter,paneView);
					// The refresh-on-halt and real-time actions are created only for the first
					// view and then shared by the toolbars of all views in this call.
					if(refreshOnHaltAction==null)
					refreshOnHaltAction = SolutionHelper.createRefreshOnHaltAction(viewID+"refreshOnHaltAction"+counter,paneView);
					if(realTimeRefreshAction==null)
					realTimeRefreshAction = SolutionHelper.createRealTimeRefreshAction(viewID+".realTimeRefresh"+counter,paneView);
					Action resetAction = SolutionHelper.createResetAction(viewID+"Reset"+counter,paneView);
					Action graphPropertiesAction = createShowGraphPropertiesAction(viewID+"graphProperties"+counter,paneView,prop);
											
					// Toolbar buttons are added only the first time a view id is seen, so
					// reopening a view doesn't duplicate them; actions created on later calls are
					// simply not added.
					if( !SolutionHelper.viewHasGraphButtons( viewID ) ) {
						SolutionHelper.addViewHasGraphButtons( viewID );
						ConsolePrinter.print( "Adding actions to the toolbar of" + " viewID=" + viewID );
				
						IActionBars bars = viewPart.getViewSite().getActionBars();
				
						IToolBarManager mainToolbarMgr = bars.getToolBarManager();

						ConsolePrinter.print( "removing com.ti.dvt.ui.views.core.refresh" );
				
						// The default refresh button is removed so that the graph refresh action
						// takes its place.
						mainToolbarMgr.remove("com.ti.dvt.ui.views.core.refresh");
				
						Separator graphSeparator = new Separator(
								"Graph");// just
																	// a
																	// separator
						mainToolbarMgr.insertBefore("data.group", graphSeparator);
						mainToolbarMgr.appendToGroup("Graph", refreshAction);
						mainToolbarMgr.appendToGroup("Graph", refreshOnHaltAction);
						mainToolbarMgr.appendToGroup("Graph", realTimeRefreshAction);
						mainToolbarMgr.appendToGroup("Graph", resetAction);
						mainToolbarMgr.appendToGroup("Graph", graphPropertiesAction);
						// Redraws the toolbar so the new buttons appear.
						mainToolbarMgr.update(false);
					}
		    } else {
					PartManager.showView(viewID);
		    }
			}
			// The registration name is the concatenation of the new titles; for views "A -0" and
			// "B -0" it is "A -0B -0".
			if( !SolutionHelper.containsSolutionProbeEntry(sol)) {
				IDECPU cpu = SolutionHelper.getCpu();
				cpu.registerView( probeListName , new GraphIDECPUProbeListener(sol));
				SolutionHelper.addSolutionProbeEntry(sol, probeListName); // Associate solution to view
			}
			
		return;
	}
	
	/**
	 * Prints each toolbar item's id, state and class to the console, with extra lines for action
	 * items and sub-items.
	 */
	private void printItemList( IContributionItem[] items ) {
		ConsolePrinter.print( "Contribution Item for toolbar list" );
		for( IContributionItem item: items) {
			ConsolePrinter.print("  " + item.getId() + " enabled = " + item.isEnabled() + " visible = " + item.isVisible() + " type = " + item.getClass().getName() );
			if( item instanceof ActionContributionItem ) {
				ActionContributionItem action = (ActionContributionItem) item;	
		        	ConsolePrinter.print("     Text = "+ action.getAction().getText()+
						   "     TooltipText = "+ action.getAction().getToolTipText());
			} 
			if( item instanceof SubContributionItem ) {
				SubContributionItem scItem = (SubContributionItem) item;
				ConsolePrinter.print("     SubContributionItem.innerItem id = " + scItem.toString() );						
			}
		}
	}

	
	/**
	 * The action finds the solution behind the view and opens a dialog with launchView false, so
	 * its Cancel leaves the views open. It builds fresh properties of the same class from the
	 * first public constructor with the solution as argument; if reflection throws one of the
	 * caught exceptions, it falls back to the graphProp passed in.
	 */
	public Action createShowGraphPropertiesAction(String id, final PaneView paneView,final IGraphProperties graphProp ) {
		Action action = new Action() {
			public void run() {
				Solution targetSolution = SolutionHelper.findTargetSolution(paneView);
				if( targetSolution == null ) {
					return;
				}
				ConsolePrinter.print("Opening the Graph Properties view");
				IGraphProperties newgraphProperties = graphProp;
				try {
					// create a fresh properties object of the same class for the target solution
					Constructor[] ctors = graphProp.getClass().getConstructors();
					ConsolePrinter.print("---Number of Constructors ="+ctors.length);
					newgraphProperties =  (IGraphProperties) ctors[0].newInstance( targetSolution );
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				showGraphProp(targetSolution,false,newgraphProperties);
			}
		};
		action.setText("Show Graph Properties");
		action.setToolTipText("Show The Graph Properties");
		// The icon path is resolved relative to GraphVisualizationPlugin's class.
		ImageDescriptor id_graphProperties = ImageDescriptor.createFromFile(
				GraphVisualizationPlugin.class,
				"icons/properties.gif");
		action.setImageDescriptor(id_graphProperties);
		action.setId(id);
		return action;
	}
	
	/**
	 * Reads the user.home system property on first use and caches it in the field.
	 */
	public String getUserHomeDirectory()
	{
		if(userHomeDirectory == null)
			userHomeDirectory = System.getProperty("user.home");
		return userHomeDirectory;
		}
}
