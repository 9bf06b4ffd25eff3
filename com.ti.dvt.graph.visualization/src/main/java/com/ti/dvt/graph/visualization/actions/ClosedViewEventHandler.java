package com.ti.dvt.graph.visualization.actions;

import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.graph.visualization.GraphVisualizationPlugin;
import com.ti.dvt.util.SolutionHelper;
import com.ti.util.debug.ConsolePrinter;
import com.ti.util.ui.PartManager;

import java.util.ArrayList;

import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener2;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartReference;

/**
 * This class is responsible for undoing all settings made to the target just so the target won't continue sending information for that view
 */
public class ClosedViewEventHandler implements IPerspectiveListener2 {

	private ArrayList<IViewPart> viewParts = new ArrayList<IViewPart>();
	private Solution sol;
	
	/**
	 * Constructor. This class is responsible for undoing all settings made to the target just so the target won't continue sending information for that view
	 * 
	 * @param solution Graph solution whose views are watched
	 * @param ids Ids of the views to watch
	 */
	public ClosedViewEventHandler(Solution solution, String[] ids) {

		for(int i = 0; (ids != null) && (i < ids.length); i++) {
			IViewPart currViewPart = PartManager.getViewPart(ids[i]);
			viewParts.add(currViewPart);
		}
		sol = solution; 
	}

	@Override
	public void perspectiveChanged(IWorkbenchPage workbenchPage,
			IPerspectiveDescriptor perspectiveDescriptor,
			IWorkbenchPartReference partRef, String changeId) {

		// Runs for every perspective change, before the shutdown check, so sol must be non-null or
		// this line throws.
		ConsolePrinter.print("ClosedViewEventHandler called for " + sol.getName());

		// Hide events received while the plugin reports pre-shutdown are ignored, so no target
		// cleanup runs then.
		if(GraphVisualizationPlugin.isPreShutdown()) {
			return;
		}
		if (changeId.equals(IWorkbenchPage.CHANGE_VIEW_HIDE)) {
			// getPart(false) does not restore the part, so a view that was never created gives
			// null here.
			IViewPart viewPart = (IViewPart)partRef.getPart(false);
			if(viewParts.contains(viewPart)) {
				PartManager.getActiveWorkbenchWindow().removePerspectiveListener(this);
				try {
					// A RuntimeException from deregistration is dropped so that the solution's
					// views are still closed below.
					SolutionHelper.getCpu().deRegisterView(SolutionHelper.deleteSolutionProbeEntry(sol));
				}
				catch(RuntimeException re) {
					
				}
				SolutionHelper.closeViewSolutions(sol,true);
			}
		}
	}

	@Override
	public void perspectiveActivated(IWorkbenchPage page,
			IPerspectiveDescriptor perspective) {
		// Nothing to do
	}

	@Override
	public void perspectiveChanged(IWorkbenchPage page,
			IPerspectiveDescriptor perspective, String changeId) {
		// Nothing to do
	}
}
