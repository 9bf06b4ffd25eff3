package com.ti.dvt.util;

import com.ti.dvt.datamodel.solution.Solution;

import org.eclipse.ui.IWorkbenchWindow;

/**
 * Ties a solution to the workbench window and CPU name it was created for. The CPU name is held
 * apart from the solution so lookups by window and CPU name keep working if the solution's own
 * name changes.
 */
public class SolutionInfo  {
	
	private Solution solution = null;
	
	/** TBD: cpuName may change in the solution object, this is here so that 
	 *  methods like {@link SolutionInfoList#contains(IWorkbenchWindow, String)} 
	 *  don't have to depend on the contents of the solution
	 */
	private String cpuName = null;
	
	private IWorkbenchWindow workbenchWindow = null;
	
	/** The solutionBundle is for use from SolutionHelper.
	 */
	private SolutionHelper.SolutionBundle solutionBundle = null;
	
	/** Used to indicate if Solution was created via Workspace load or from a 
	 *  Create New Solution action
	 */
	private boolean workspaceLoaded = false;
	
	
	/**
	 * Constructor
	 * @param workbenchWindow
	 * @param cpuName
	 * @param solution
	 * @param workspaceLoaded
	 */
	public SolutionInfo(IWorkbenchWindow workbenchWindow,
						   String cpuName, 
						   Solution solution,
						   boolean workspaceLoaded){
		
		// The solution bundle is not set here; it stays null until setSolutionBundle is called.
		this.workbenchWindow = workbenchWindow;
		this.cpuName = cpuName;
		this.solution = solution;
		this.workspaceLoaded = workspaceLoaded;
	}

	/**
	 * @param solution the solution to set
	 */
	public void setSolution(Solution solution) {
		// Replacing the solution leaves cpuName unchanged; call setCpuName as well if the two must
		// match.
		this.solution = solution;
		
	}
	/**
	 * @return the solution
	 */
	public Solution getSolution() {
		return solution;
	}
	/**
	 * @param cpuName the cpuName to set
	 */
	public void setCpuName(String cpuName) {
		this.cpuName = cpuName;
	}
	/**
	 * @return the cpuName
	 */
	public String getCpuName() {
		return cpuName;
	}
	/**
	 * @param workbenchWindow the workbenchWindow to set
	 */
	public void setWorkbenchWindow(IWorkbenchWindow workbenchWindow) {
		this.workbenchWindow = workbenchWindow;
	}
	/**
	 * @return the workbenchWindow
	 */
	public IWorkbenchWindow getWorkbenchWindow() {
		return workbenchWindow;
	}
	/**
	 * @param solutionBundle the solutionBundle to set
	 */
	public void setSolutionBundle(SolutionHelper.SolutionBundle solutionBundle) {
		this.solutionBundle = solutionBundle;
	}
	/**
	 * @return the solutionBundle
	 */
	public SolutionHelper.SolutionBundle getSolutionBundle() {
		return solutionBundle;
	}

	/**
	 * @return the workspaceLoaded
	 */
	public boolean isWorkspaceLoaded() {
		return workspaceLoaded;
	}

	/**
	 * @param workspaceLoaded the workspaceLoaded to set
	 */
	public void setWorkspaceLoaded(boolean workspaceLoaded) {
		this.workspaceLoaded = workspaceLoaded;
	}



}
