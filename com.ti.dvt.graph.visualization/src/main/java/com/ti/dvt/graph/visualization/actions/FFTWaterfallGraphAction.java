/*
 * Binds the graph-launching flow of GraphAction to the FFT waterfall graph: createGraph loads the
 * solution file named here and hands it to the FFT waterfall properties view this class creates.
 */
package com.ti.dvt.graph.visualization.actions;

import com.ti.dvt.graph.visualization.views.FFTWaterfallGraphPropertiesModalView;
import com.ti.dvt.graph.visualization.views.GraphPropertiesModalView;

import java.io.File;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class FFTWaterfallGraphAction extends GraphAction {
	private static final String solFilePath = new StringBuffer(graphSolDirPath)
			.append("FFTWaterfall").append(File.separator).toString();
	private static final String solFileName = "fftwaterfall";
	/**
	 * Resolves to graphSolDirPath, then FFTWaterfall, a separator and fftwaterfall.sol;
	 * loadSolution returns null if that file is missing, and createGraph then shows its
	 * unable-to-load warning.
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

	/**
	 * Must run on the UI thread, since Display.getCurrent() gives null elsewhere.
	 */
	public void showMessage(String message) {
		MessageDialog.openInformation(Display.getCurrent().getActiveShell(),
				"Important Message", message);
	}

	/* (non-Javadoc)
	 * @see com.ti.dvt.graph.visualization.actions.GraphAction#getGraphPropertiesModalView()
	 */
	@Override
	protected GraphPropertiesModalView getGraphPropertiesModalView() {
		return new FFTWaterfallGraphPropertiesModalView();
	}

}
