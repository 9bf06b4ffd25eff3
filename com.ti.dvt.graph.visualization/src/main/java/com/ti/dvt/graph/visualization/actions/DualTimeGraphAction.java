package com.ti.dvt.graph.visualization.actions;

import com.ti.dvt.graph.visualization.views.DualTimeGraphPropertiesModalView;
import com.ti.dvt.graph.visualization.views.GraphPropertiesModalView;

import java.io.File;

/**
 * Graph action for the dual time graph solution.
 */
public class DualTimeGraphAction extends GraphAction {

	/**
	 * Dual Time Graph solution default solution file relative path name
	 */
	private static final String solFilePath = graphSolDirPath + "DualTime" + File.separator; //$NON-NLS-1$
	/**
	 * Dual Time Graph solution default solution file name
	 */
	private static final String solFileName = "dualtime"; //$NON-NLS-1$
	/**
	 * Dual Time Graph solution default solution absolute file name
	 */
	private static final String solAbsoluteFileName = solFilePath + solFileName + ".sol"; //$NON-NLS-1$
	
	/*
	 * (non-Javadoc)
	 * @see com.ti.dvt.graph.visualization.actions.GraphAction#getSolAbsoluteFileName()
	 */
	@Override
	protected String getSolAbsoluteFileName() {

		// Built once from graphSolDirPath + "DualTime" + separator + "dualtime.sol", e.g.
		// "<graphSolDirPath>DualTime/dualtime.sol" with a "/" separator.
		return solAbsoluteFileName;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ti.dvt.graph.visualization.actions.GraphAction#getSolFileName()
	 */
	@Override
	protected String getSolFileName() {

		// Bare name only, without directory or the ".sol" extension.
		return solFileName;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ti.dvt.graph.visualization.actions.GraphAction#getGraphPropertiesModalView()
	 */
	@Override
	protected GraphPropertiesModalView getGraphPropertiesModalView() {

		// A new dual time properties view is built on every call; nothing is cached.
		return new DualTimeGraphPropertiesModalView();
	}
}
