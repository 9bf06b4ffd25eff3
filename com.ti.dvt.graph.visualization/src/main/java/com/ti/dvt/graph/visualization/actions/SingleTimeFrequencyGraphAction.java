/*
 * Binds the graph-launching flow of GraphAction to the single-time frequency graph, supplying the
 * singletime.sol solution under the SingleTime folder and a matching properties view.
 */
package com.ti.dvt.graph.visualization.actions;

import com.ti.dvt.graph.visualization.views.GraphPropertiesModalView;
import com.ti.dvt.graph.visualization.views.SingleTimeFrequencyGraphPropertiesModalView;

import java.io.File;

public class SingleTimeFrequencyGraphAction extends GraphAction {

	private static final String solFilePath = new StringBuffer(graphSolDirPath)
			.append("SingleTime").append(File.separator).toString();
	private static final String solFileName = "singletime";
	/**
	 * Yields graphSolDirPath, SingleTime, a separator and singletime.sol; createGraph opens this
	 * path, and the short name appears in its log lines and its failure warning.
	 */
	private static final String solAbsoluteFileName = new StringBuilder(
			solFilePath).append(solFileName).append(".sol").toString();

	@Override
	protected String getSolAbsoluteFileName() {
		return solAbsoluteFileName;
	}

	@Override
	protected String getSolFileName() {
		return solFileName;
	}

	/* (non-Javadoc)
	 * @see com.ti.dvt.graph.visualization.actions.GraphAction#getGraphPropertiesModalView()
	 */
	@Override
	protected GraphPropertiesModalView getGraphPropertiesModalView() {
		return new SingleTimeFrequencyGraphPropertiesModalView();
	}

}
