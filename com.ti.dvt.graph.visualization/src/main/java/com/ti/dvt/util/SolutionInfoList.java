package com.ti.dvt.util;

import com.ti.dvt.datamodel.solution.Solution;
import com.ti.util.debug.ConsolePrinter;
import com.ti.util.ui.PartManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.ui.IWorkbenchWindow;

/**
 *   Maintains a list of SolutionInfo instances.  SolutionInfo instances basically
 *   keep track of Solution,IWorkbenchWindow, and CPU (i.e. String) sets
 *
 */
public class SolutionInfoList extends ArrayList<SolutionInfo>{

	private static final long serialVersionUID = -2489274713654326976L;

	/**
	 * Static, so every SolutionInfoList shares this view-to-solution map. A view ID maps to the
	 * solution added most recently that lists it.
	 */
	private static HashMap<String,Solution> viewSolutionMap = new HashMap<String,Solution>();
	
	
	/**
	 * Returns the solution info object given the solution that it contains
	 * @param solution
	 * @return SolutionInfo
	 */
	public SolutionInfo getSolutionInfo(Solution solution){
		for( SolutionInfo solInfo:this){
			// Matches by identity, not equals(), so an equal but distinct Solution is not found
			// and null is returned.
			if (solInfo.getSolution() == solution){
				return solInfo;
			}
		}
		return null;
	}
	
	/**
	 * Adds the solution to the solutionInfoList. Uses the active workbench
	 * and active CPU
	 * @param solution
	 * @return true
	 */
	public boolean add(Solution solution){
		// The window comes from whichever workbench window is active at call time. The CPU name
		// comes from SolutionHelper, and the workspace-loaded flag is false.
		IWorkbenchWindow workbenchWindow = PartManager.getActiveWorkbenchWindow();
		String cpuName = SolutionHelper.getCpuName();
		return add(workbenchWindow, cpuName, solution,false);
	}
	
	public boolean add(Solution solution,String cpuName){
		IWorkbenchWindow workbenchWindow = PartManager.getActiveWorkbenchWindow();
		return add(workbenchWindow, cpuName, solution,false);
	}
	public boolean add(Solution solution,String cpuName,boolean workspace){
		IWorkbenchWindow workbenchWindow = PartManager.getActiveWorkbenchWindow();
		return add(workbenchWindow, cpuName, solution,workspace);
	}
	
	/**
	 * @param workbenchWindow
	 * @param cpuName
	 * @param solution
	 * @return
	 */
	public boolean add(IWorkbenchWindow workbenchWindow, String cpuName, Solution solution,boolean workspaceLoaded) {
		// No duplicate check is made. Adding the same solution twice gives two entries, and each
		// remove(Solution) call drops only the first.
		SolutionInfo solInfo = new SolutionInfo(workbenchWindow, cpuName, solution,workspaceLoaded);
		ConsolePrinter.print("Adding SolutionInfo soluttion="+solution.getName() + " cpuName= "+ cpuName);
		
		// Each view ID is pointed at this solution, replacing any earlier solution that held the
		// same ID.
		for( String viewID:solution.getViewModel().getViewIDs()){
			viewSolutionMap.put(viewID, solution);
		}
		
		return super.add(solInfo);
	}
	
	/**
	 * Search the solutionInfoList for the object whose solution is
	 * solution.  Use the "==" comparison.
	 * 
	 * @param solution
	 */
	public boolean remove(Solution solution){
		for(SolutionInfo solInfo:this){
			if (solInfo.getSolution() == solution){
				if (solInfo.getSolutionBundle()!=null){
					solInfo.getSolutionBundle().remove(solution);
				}
				// The view IDs are dropped even if a later solution has since claimed the same ID.
				// getViewSolution then returns null for them.
				for( String viewID:solution.getViewModel().getViewIDs()){
					viewSolutionMap.remove(viewID);
				}
				// Returning straight after removing ends the loop before its iterator runs again,
				// so no ConcurrentModificationException is thrown.
				return this.remove(solInfo);
				
			}
		}
		return false;
	}
	
	/**
	 * If a SolutionInfo holds workbenchWindow, then this method returns true;
	 * otherwise it returns false
	 * @param workbenchWindow
	 * @return boolean
	 */
	public boolean contains(IWorkbenchWindow workbenchWindow){
		for(SolutionInfo solInfo:this){
			if (solInfo.getWorkbenchWindow() == workbenchWindow){
				return true;
			} 
		}
		return false;
	}
	
	/**
	 * If a SolutionInfo holds workbenchWindow & cpuName, then this method 
	 * returns true; otherwise it returns false
	 * @param workbenchWindow
	 * @param cpuName
	 * @return boolean
	 */
	public boolean contains(IWorkbenchWindow workbenchWindow,String cpuName){
		for(SolutionInfo solInfo:this){
			// cpuName must not be null here, because equals() is called on it.
			if ((solInfo.getWorkbenchWindow() == workbenchWindow)&&(cpuName.equals(solInfo.getCpuName()))){
				return true;
			} 
		}
		return false;
	}
	
	
	/**
	 * Tests whether or not the solution info list has any solution
	 * that associated with CPU 
	 * @param cpuName
	 * @return true or false
	 */
	public boolean containCPU(String cpuName){
		for(SolutionInfo solInfo:this){
			// Every stored SolutionInfo must have a non-null CPU name, because equals() is called
			// on it.
			if((solInfo.getCpuName().equals(cpuName))){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the CPU name of the first SolutionInfo holding workbenchWindow
	 * @param workbenchWindow
	 * @return String
	 */
	public String getCpu(IWorkbenchWindow workbenchWindow){
		// Entries are scanned in insertion order, so the earliest one added for the window decides
		// the result.
		for(Iterator<SolutionInfo> it = this.iterator(); it.hasNext();){
			SolutionInfo solInfo = it.next();
			if (solInfo.getWorkbenchWindow()==workbenchWindow){
				return solInfo.getCpuName();
			}
		}
		return null;
	}
	
	/**
	 * Returns the solutions held with workbenchWindow and cpuName
	 * @param workbenchWindow
	 * @param cpuName
	 * @return ArrayList of Solution objects
	 */
	public ArrayList<Solution> getCpuSolutions(IWorkbenchWindow workbenchWindow, String cpuName){
		ArrayList<Solution> cpuSolutionList = new ArrayList<Solution>();
		// A null cpuName gives an empty list instead of throwing.
		if (cpuName == null){
			return cpuSolutionList;
		}
		for(Iterator<SolutionInfo> it = this.iterator(); it.hasNext();){
			SolutionInfo element = it.next();
			if ((element.getWorkbenchWindow()== workbenchWindow)&&(cpuName.equals(element.getCpuName()))){
				cpuSolutionList.add(element.getSolution());
			}
		}
		return cpuSolutionList;
	}
	public ArrayList<SolutionInfo> getCpuSolutionInfoList(IWorkbenchWindow workbenchWindow, String cpuName){
		ArrayList<SolutionInfo> cpuSolutionInfoList = new ArrayList<SolutionInfo>();
		// A null cpuName gives an empty list instead of throwing.
		if (cpuName == null){
			return cpuSolutionInfoList;
		}
		for(Iterator<SolutionInfo> it = this.iterator(); it.hasNext();){
			SolutionInfo element = it.next();
			if ((element.getWorkbenchWindow()== workbenchWindow)&&(cpuName.equals(element.getCpuName()))){
				cpuSolutionInfoList.add(element);
			}
		}
		return cpuSolutionInfoList;
	}
	
	public ArrayList<SolutionInfo> getWorkbenchWindowSolutionInfoList(IWorkbenchWindow workbenchWindow){
		ArrayList<SolutionInfo> workbenchWindowSolutionInfoList = new ArrayList<SolutionInfo>();
		for(Iterator<SolutionInfo> it = this.iterator(); it.hasNext();){
			SolutionInfo element = it.next();
			if ((element.getWorkbenchWindow()== workbenchWindow)){
				workbenchWindowSolutionInfoList.add(element);
			}
		}
		return workbenchWindowSolutionInfoList;
	}
	
	public ArrayList<Solution> getWorkbenchWindowSolutions(IWorkbenchWindow workbenchWindow){
		ArrayList<Solution> workbenchWindowSolutions = new ArrayList<Solution>();
		for(Iterator<SolutionInfo> it = this.iterator(); it.hasNext();){
			SolutionInfo element = it.next();
			if ((element.getWorkbenchWindow()== workbenchWindow)){
				workbenchWindowSolutions.add(element.getSolution());
			}
		}
		return workbenchWindowSolutions;
	}
	
	public Solution getViewSolution(String viewID){
		return viewSolutionMap.get(viewID);
	}
	
	public ArrayList<SolutionInfo> getWorkspaceLoadedWindowSolutions(IWorkbenchWindow workbenchWindow){
		ArrayList<SolutionInfo> workbenchWindowSolutionInfos = new ArrayList<SolutionInfo>();
		for(Iterator<SolutionInfo> it = this.iterator(); it.hasNext();){
			SolutionInfo element = it.next();
			// Only entries added with the workspace-loaded flag set are returned.
			if ((element.getWorkbenchWindow() == workbenchWindow)&&(element.isWorkspaceLoaded())){
				workbenchWindowSolutionInfos.add(element);
			}
		}
		return workbenchWindowSolutionInfos;
	}

	
}
