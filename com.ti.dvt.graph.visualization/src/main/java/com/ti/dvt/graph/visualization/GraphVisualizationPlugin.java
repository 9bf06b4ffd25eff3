/*
 * Sets up multi-session graph visualization for the workbench: start allows several solutions at
 * once, listens for workbench shutdown, registers a session listener plus eight line-view id
 * expressions with MultiSessionHelper, and adds a "Graph" action when an IDE adapter exists. On a
 * new context the listener clones each applicable solution, registers the clone, copies CPU and
 * graph type into it through initializeClonedSolution, then shares the original's views with it.
 * On CPU connect or disconnect it forwards an event to each solution's CCSGraphsJtagDataSource.
 * The static instance backs getDefault and getPluginStateLocation, which stop uses to empty the
 * state directory before clearing the instance.
 */
package com.ti.dvt.graph.visualization;

import com.ti.dvt.core.Activator;
import com.ti.dvt.datamodel.ccsgraphs.CCSGraphsJtagDataSource;
import com.ti.dvt.datamodel.ccsgraphs.FFTCCSGraphDecoder;
import com.ti.dvt.datamodel.ccsgraphs.GraphScaleDecoder;
import com.ti.dvt.datamodel.ccsgraphs.SingleDualTimeCCSGraphDecoder;
import com.ti.dvt.datamodel.core.CircularBuffer;
import com.ti.dvt.datamodel.core.DataModel;
import com.ti.dvt.datamodel.core.IDataProcessor;
import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.datamodel.solution.SolutionManager;
import com.ti.dvt.graph.visualization.actions.SingleTimeFrequencyGraphAction;
import com.ti.dvt.ideadapter.IDE;
import com.ti.dvt.ideadapter.IDEAdapterManager;
import com.ti.dvt.ideadapter.IDECPU;
import com.ti.dvt.util.SolutionHelper;
import com.ti.util.File.FileUtil;
import com.ti.util.debug.ConsolePrinter;
import com.ti.util.ui.PartManager;
import com.ti.util.ui.multipane.MultiSessionHelper;
import com.ti.util.ui.multipane.SessionEventListener;

import java.util.ArrayList;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class GraphVisualizationPlugin extends AbstractUIPlugin implements IWorkbenchListener, IStartup {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ti.dvt.graph.visualization"; //$NON-NLS-1$

	// The shared instance
	private static GraphVisualizationPlugin plugin;

	/**
	 * Set once the workbench starts closing and not reset by this class; other classes, such as
	 * ClosedViewEventHandler, read it through isPreShutdown to skip view-close handling during
	 * shutdown.
	 */
	private static boolean preShutdown = false; 
	/**
	 * The constructor
	 */
	public GraphVisualizationPlugin() {
		Activator.getDefault();
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		SolutionManager sm = SolutionManager.getDefault();
		// Needed because every new context adds a cloned solution next to the one it was cloned
		// from.
		sm.setAllowMultiple(true);

		// Registration is what makes the workbench call preShutdown and postShutdown on this
		// instance.
		this.getWorkbench().addWorkbenchListener(this);
		
		
		/*
		 * Clone solutions for new contexts and pass target connect/disconnect
		 * events on to each solution's source
		 */

		SessionEventListener visualizationSessionEventListener = new SessionEventListener() {
			public void onEvent(SessionEvent event) {
				ConsolePrinter.print("SessionEventType=" + event.type.toString());
				if ( event.type == SessionEventType.NEW_CONTEXT ) {
					
					for(Solution sol : event.applicableSolutions) {
						/*
						 * Clone this solution
						 */
						Solution newSolution = MultiSessionHelper.cloneSolution(PLUGIN_ID, sol);
						/*
						 * Register the new cloned solution for the current context
						 */
						MultiSessionHelper.registerSolution(PLUGIN_ID,newSolution, event.applicableContext, PartManager.getActiveWorkbenchWindow());

						// Runs after registration so the clone's source gets the current IDE CPU
						// and the original's graph type before the original's views are shared
						// with it.
						initializeClonedSolution(newSolution,sol);
						
						MultiSessionHelper.shareSolutionViews(sol,newSolution,event.applicableContext);
					}
					

				} else if (event.type == SessionEventType.CPU_CONNECTED ) {
					/* Tell the source that the target connected */
					for(Solution sol : event.applicableSolutions) {
						try {
							DataModel dm = sol.getDataModel();
							// The source is looked up by simple class name; if it is absent or of
							// another type, the resulting exception is caught below and the loop
							// moves on to the next solution.
							CCSGraphsJtagDataSource ccsGraphsSource = (CCSGraphsJtagDataSource)dm.findProcessorByName(CCSGraphsJtagDataSource.class.getSimpleName());
							ccsGraphsSource.targetEventReceived(5,false);
							
						}
						catch(Exception e) {
							e.printStackTrace();
						}
					}

				} else if (event.type == SessionEventType.CPU_DISCONNECTED ) {
					/* Tell the source that the target disconnected */
					for(Solution sol : event.applicableSolutions) {
						try {
							DataModel dm = sol.getDataModel();
							CCSGraphsJtagDataSource ccsGraphsSource = (CCSGraphsJtagDataSource)dm.findProcessorByName(CCSGraphsJtagDataSource.class.getSimpleName());
							ccsGraphsSource.targetEventReceived(6,false);
							
						}
						catch(Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		// Passed with the listener so MultiSessionHelper knows which line views belong to this
		// feature.
		ArrayList<String> viewIdExpressions = new ArrayList<String>();
		viewIdExpressions.add("com.ti.dvt.ui.views.line:SingleTime");
		viewIdExpressions.add("com.ti.dvt.ui.views.line:DualTime");
		viewIdExpressions.add("com.ti.dvt.ui.views.line:MagnitudeOnly");
		viewIdExpressions.add("com.ti.dvt.ui.views.line:Magnitude");
		viewIdExpressions.add("com.ti.dvt.ui.views.line:Phase");
		viewIdExpressions.add("com.ti.dvt.ui.views.line:Real");
		viewIdExpressions.add("com.ti.dvt.ui.views.line:Imaginary");
		viewIdExpressions.add("com.ti.dvt.ui.views.line:FFTWaterfall");
		
		MultiSessionHelper.registerFeature(PLUGIN_ID,true,visualizationSessionEventListener, viewIdExpressions );
		
		IDE ide = IDEAdapterManager.getCurrentIDE();
		// Without an IDE adapter, no Graph action is added, but the session listener stays
		// registered.
		if(ide != null) {
			IDE.IAction action = new SingleTimeFrequencyGraphAction();
			action.setName("Graph");
			ide.addAction(action);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		// Must run before plugin is set to null: getPluginStateLocation goes through getDefault,
		// so the reverse order would throw inside writeImportantState and skip the cleanup
		// silently.
		writeImportantState();
		plugin = null;
	}

	public static GraphVisualizationPlugin getDefault() {
		return plugin;
	}
	
	/**
	 * Deletes the contents of the plug-in state directory; any failure is swallowed so that stop
	 * still completes.
	 */
	public void writeImportantState() {
		try {
			ConsolePrinter.print("--Graph workspace Cleanup");
			FileUtil.deleteChildren(GraphVisualizationPlugin.getPluginStateLocation());
		}catch(Exception e) {
			
		}
	}

	@Override
	public void postShutdown(IWorkbench workbench) {
		
	}

	@Override
	public boolean preShutdown(IWorkbench workbench, boolean forced) {
		try {
			ConsolePrinter.print("Pre Shutdown");
			preShutdown = true;
		}catch(RuntimeException e){
			e.printStackTrace();
		}
		// Returning true lets the shutdown go ahead; returning false would veto it unless it is
		// forced.
		return true;
	}

	@Override
	public void earlyStartup() {
		try{
			IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			// Only the internal WorkbenchWindow exposes its tool bar manager; a null active
			// window, as returned off the UI thread, fails this test, so nothing runs. The item
			// found is only printed.
			if(activeWindow instanceof WorkbenchWindow) {
				WorkbenchWindow workbenchWindow = (WorkbenchWindow)activeWindow;
				workbenchWindow.getMenuManager();
				IToolBarManager toolBarManager = workbenchWindow.getToolBarManager();
				IContributionItem find = toolBarManager.find("com.ti.dvt.graph.visualization.actions.STF");
				System.out.println(find+"");
			}
		}
		catch(RuntimeException e) {
			
		}
		
	}
	
	/**
	 * Points the clone's source at the current IDE CPU and copies the original's graph type into
	 * the clone's source, decoder and scale decoder. Missing processors are only logged, and the
	 * copy at the end needs all of them.
	 */
	private static void initializeClonedSolution(Solution newSolution,Solution solution2Clone) {
		/*
		 * Find the data processors of the cloned solution, set the source's cpu
		 * and copy the graph type from the original solution
		 */
		DataModel model = newSolution.getDataModel();
		SingleDualTimeCCSGraphDecoder ccsGraphDecoder = null;
		FFTCCSGraphDecoder fftGraphDecoder = null;
		
		boolean fftSol = false;
		String name = solution2Clone.getName();
		// The check is case-sensitive: "fftComplex" selects the FFT decoder, while "singletime",
		// "dualtime" or a name beginning "FFT" selects SingleDualTimeCCSGraphDecoder.
		if(name.startsWith("fft")) {
			fftSol = true;
		}
		CCSGraphsJtagDataSource ccsGraphSource = (CCSGraphsJtagDataSource)model.findProcessorByName(CCSGraphsJtagDataSource.class.getSimpleName());
		if(ccsGraphSource == null) {
			ConsolePrinter.print("Solution does not contain 'ccsGraphSource'. It may be corrupt");
		} else {
			/* Set Source to be created CPU */
			ccsGraphSource.setCpu(MultiSessionHelper.getCurrentIDECPU());
		}
		if( fftSol ) {
			fftGraphDecoder = (FFTCCSGraphDecoder) model.findProcessorByName(FFTCCSGraphDecoder.class.getSimpleName());
			if (fftGraphDecoder == null) {
				ConsolePrinter.print("Solution does not contain 'fftGraphDecoder'. It may be corrupt");
			} 
		}
		else {
			ccsGraphDecoder = (SingleDualTimeCCSGraphDecoder) model.findProcessorByName(SingleDualTimeCCSGraphDecoder.class.getSimpleName());
			if (ccsGraphDecoder == null) {
				ConsolePrinter.print("Solution does not contain 'ccsGraphDecoder'. It may be corrupt");
			} 
		}
		
		GraphScaleDecoder scaleDecoder =(GraphScaleDecoder) model.findProcessorByName(GraphScaleDecoder.class.getSimpleName()); 
		if (scaleDecoder == null) {

			ConsolePrinter.print("Solution does not contain 'GraphScaleDecoder'. It may be corrupt");
		}
		CircularBuffer circularBuffer = (CircularBuffer) model.findProcessorByName(CircularBuffer.class.getSimpleName());
		if (circularBuffer == null) {
			ConsolePrinter.print("Solution does not contain 'CircularBuffer'. It may be corrupt");
		} 
		
		/*
		 * Get graph type
		 */
		CCSGraphsJtagDataSource oldCcsGraphSource = (CCSGraphsJtagDataSource)solution2Clone.getDataModel().findProcessorByName(CCSGraphsJtagDataSource.class.getSimpleName());
		// One type is read from the original solution's source and written to all three processors
		// of the clone, so they stay in agreement.
		String graphType = oldCcsGraphSource.getGraphType();
		ccsGraphSource.setGraphType(graphType);
		if( fftSol ) {
			fftGraphDecoder.setGraphType(graphType);
		}
		else {
			ccsGraphDecoder.setGraphType(graphType);
		}
		scaleDecoder.setGraphType(graphType);
	}

	/**
	 * Sets the CPU of the CCSGraphsJtagDataSource processor in the solution passed as argument
	 * 
	 * @param sol
	 */
	public static void setSolutionCpu(Solution sol) {

		DataModel dm = sol.getDataModel();
		// Unlike cloning, which uses MultiSessionHelper.getCurrentIDECPU, this takes the CPU from
		// SolutionHelper.getCpu; a missing source is logged and the solution is left unchanged.
		IDataProcessor dp = dm
				.findProcessorByName(CCSGraphsJtagDataSource.class.getSimpleName());
		if (dp == null) {
			ConsolePrinter.print("Cannot find 'CCSGraphsJtagDataSource' source");
			return;
		}
		CCSGraphsJtagDataSource ccsGraphSource = (CCSGraphsJtagDataSource)dp;
		
		IDECPU cpu = SolutionHelper.getCpu();
		ccsGraphSource.setCpu(cpu);
	}

	public static String getPluginStateLocation() {

		// Only usable while the shared instance is set, that is from construction until the end of
		// stop.
		return getDefault().getStateLocation().toOSString();
	}
	
	public static boolean isPreShutdown() {
		return preShutdown;
	}

}
