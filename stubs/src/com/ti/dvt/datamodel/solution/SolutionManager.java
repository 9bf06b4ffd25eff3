/*
 * Stand-in for TI's DVT solution manager (com.ti.dvt.datamodel.solution):
 * opens .sol files into solutions and keeps the open ones.
 *
 * A .sol file is plain text, one entry a line ('#' starts a comment):
 *   processor=CCSGraphsJtagDataSource       a data processor (simple class name), in chain order
 *   CCSGraphsJtagDataSource.blockSize1=32   a setting of that processor (property=value)
 *   view=com.ti.dvt.ui.views.line:SingleTime|line|0|CPU_1|Single Time
 *                                           view ID|line or area|output channel|page context|title
 */
package com.ti.dvt.datamodel.solution;

import com.ti.dvt.datamodel.core.DataModel;
import com.ti.dvt.datamodel.core.IDataProcessor;
import com.ti.dvt.datamodel.ui.views.DataModelAdapter;
import com.ti.dvt.ui.views.core.AreaProp;
import com.ti.dvt.ui.views.core.LineProp;
import com.ti.dvt.ui.views.core.PaneInfo;
import com.ti.dvt.ui.views.core.ViewInfo;
import com.ti.dvt.ui.views.core.ViewManager;
import com.ti.dvt.ui.views.core.ViewModel;
import com.ti.util.ui.PartManager;

import java.beans.PropertyDescriptor;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

public class SolutionManager {

	private static final SolutionManager instance = new SolutionManager();

	private final ArrayList<Solution> solutions = new ArrayList<Solution>();
	private boolean allowMultiple;
	private Solution activeSolution;
	/** The last number added to the view IDs of an opened solution. */
	private int viewNumber;

	public static SolutionManager getDefault() {
		return instance;
	}

	public void setAllowMultiple(boolean allowMultiple) {
		this.allowMultiple = allowMultiple;
	}

	/**
	 * Opens the file into a new solution. Its view IDs get a number that no open
	 * solution or view uses; a view ID that already ends in a number (a saved
	 * solution) keeps it while no open solution has it.
	 */
	public synchronized Solution openSolution(String path, boolean activate) {
		Solution sol = createSolution(path);
		ArrayList<String[]> views = new ArrayList<String[]>();
		try {
			for (String line : Files.readAllLines(Paths.get(path))) {
				int eq = line.indexOf('=');
				if (line.startsWith("#") || eq < 0) {
					continue;
				}
				String key = line.substring(0, eq);
				String value = line.substring(eq + 1);
				if (key.equals("processor")) {
					String pkg = value.equals("CircularBuffer") ? "com.ti.dvt.datamodel.core." : "com.ti.dvt.datamodel.ccsgraphs.";
					sol.getDataModel().addProcessor((IDataProcessor) Class.forName(pkg + value).getConstructor().newInstance());
				} else if (key.equals("view")) {
					views.add(value.split("\\|", 5));
				} else {
					int dot = key.indexOf('.');
					IDataProcessor processor = sol.getDataModel().findProcessorByName(key.substring(0, dot));
					for (PropertyDescriptor setting : Solution.settings(processor)) {
						if (setting.getName().equals(key.substring(dot + 1))) {
							setting.getWriteMethod().invoke(processor, Solution.parse(setting.getPropertyType(), value));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			solutions.remove(sol);
			return null;
		}
		int number;
		do {
			number = ++viewNumber;
		} while (taken(views, number));
		for (String[] view : views) {
			String id = view[0];
			if (base(id).equals(id) || ViewManager.getDefault().getViewModel(id) != null) {
				id = base(id) + number;
			}
			ViewInfo viewInfo = new ViewInfo(id, view[4]);
			PaneInfo paneInfo = new PaneInfo(id, view[1].equals("area") ? new AreaProp() : new LineProp(),
					Integer.parseInt(view[2]));
			paneInfo.setPageContext(view[3]);
			viewInfo.getPaneInfoColl().add(paneInfo);
			sol.getViewModel().addViewInfo(viewInfo);
			ViewManager.getDefault().register(id, sol.getViewModel());
		}
		if (activate) {
			activeSolution = sol;
		}
		return sol;
	}

	/** The view ID without the number at its end. */
	private static String base(String viewID) {
		return viewID.replaceFirst("\\d+$", "");
	}

	private static boolean taken(ArrayList<String[]> views, int number) {
		for (String[] view : views) {
			String id = base(view[0]) + number;
			if (ViewManager.getDefault().getViewModel(id) != null || PartManager.getViewPart(id) != null) {
				return true;
			}
		}
		return false;
	}

	/** A new solution without processors or views, named after the path. */
	public synchronized Solution createSolution(String path) {
		DataModel dataModel = new DataModel();
		ViewModel viewModel = ViewManager.getDefault().createModel();
		viewModel.setUp(new DataModelAdapter(dataModel));
		Solution sol = new Solution(path.replaceFirst("\\.sol$", ""), dataModel, viewModel);
		solutions.add(sol);
		return sol;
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

	/** Closes the solution, frees its view IDs and, when asked, hides its views. */
	public void closeSolution(Solution sol, boolean closeViews) {
		synchronized (this) {
			solutions.remove(sol);
			if (activeSolution == sol) {
				activeSolution = null;
			}
		}
		for (String id : sol.getViewModel().getViewIDs()) {
			ViewManager.getDefault().unregister(id);
			if (closeViews) {
				int colon = id.lastIndexOf(':');
				PartManager.hideView(id.substring(0, colon), id.substring(colon + 1));
			}
		}
	}
}
