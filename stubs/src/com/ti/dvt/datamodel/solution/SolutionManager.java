/*
 * Stand-in for TI's DVT solution manager (com.ti.dvt.datamodel.solution):
 * opens .sol files into solutions and keeps the open ones.
 */
package com.ti.dvt.datamodel.solution;

import java.util.ArrayList;

public class SolutionManager {

	private static final SolutionManager instance = new SolutionManager();

	private final ArrayList<Solution> solutions = new ArrayList<Solution>();
	private boolean allowMultiple;
	private Solution activeSolution;

	public static SolutionManager getDefault() {
		return instance;
	}

	public void setAllowMultiple(boolean allowMultiple) {
		this.allowMultiple = allowMultiple;
	}

	public synchronized Solution openSolution(String path, boolean activate) {
		return null; // TODO
	}

	public synchronized Solution createSolution(String path) {
		return null; // TODO
	}

	public synchronized int getNumSolution() {
		return solutions.size();
	}

	public synchronized Solution getSolution(int index) {
		return solutions.get(index);
	}

	public synchronized Solution selectSolution(int index) {
		activeSolution = solutions.get(index);
		return activeSolution;
	}

	public synchronized Solution getActiveSolution() {
		return activeSolution;
	}

	public synchronized void closeSolution(Solution sol, boolean closeViews) {
		solutions.remove(sol);
		if (activeSolution == sol) {
			activeSolution = null;
		}
		// TODO close views
	}
}
