/*
 * Stand-in for TI's DVT solution (com.ti.dvt.datamodel.solution): a graph
 * opened from a .sol file: its data model and its view model.
 */
package com.ti.dvt.datamodel.solution;

import com.ti.dvt.datamodel.core.DataModel;
import com.ti.dvt.ui.views.core.ViewModel;

import java.io.FileNotFoundException;

public class Solution {

	private String absoluteName;
	private final DataModel dataModel;
	private final ViewModel viewModel;

	Solution(String absoluteName, DataModel dataModel, ViewModel viewModel) {
		this.absoluteName = absoluteName;
		this.dataModel = dataModel;
		this.viewModel = viewModel;
	}

	/** The file's base name. */
	public String getName() {
		return new java.io.File(absoluteName).getName();
	}

	/** The file's path without ".sol". */
	public String getAbsoluteName() {
		return absoluteName;
	}

	public DataModel getDataModel() {
		return dataModel;
	}

	public ViewModel getViewModel() {
		return viewModel;
	}

	/** Moves the solution's file into the folder. */
	public void setPath(String dir) {
		absoluteName = new java.io.File(dir, getName()).getPath();
	}

	public void save() throws FileNotFoundException {
		// TODO
	}

	/** Clears its data and views. */
	public void reset() {
		dataModel.reset();
	}
}
