package com.ti.dvt.graph.visualization.actions;

import com.ti.dvt.graph.visualization.views.FFTMagnitudeGraphPropertiesModalView;
import com.ti.dvt.graph.visualization.views.GraphPropertiesModalView;

import java.io.File;

/**
 * Graph action for the FFT magnitude graph solution.
 */
public class FFTMagnitudeGraphAction extends GraphAction {

	/**
	 * FFT Magnitude Graph solution file path
	 */
	private static final String solFilePath = graphSolDirPath + "FFTMagnitude" + File.separator; //$NON-NLS-1$
	/**
	 * FFT Magnitude Graph solution file name
	 */
	private static final String solFileName = "fftMagnitude"; //$NON-NLS-1$
	/**
	 * FFT Magnitude Graph solution absolute file name
	 */
	private static final String solAbsoluteFileName = solFilePath + solFileName + ".sol"; //$NON-NLS-1$

	
	/*
	 * (non-Javadoc)
	 * @see com.ti.dvt.graph.visualization.actions.GraphAction#getSolAbsoluteFileName()
	 */
	@Override
	protected String getSolAbsoluteFileName() {

		// Fixed at class load as graphSolDirPath + "FFTMagnitude" + separator +
		// "fftMagnitude.sol", e.g. "<graphSolDirPath>FFTMagnitude/fftMagnitude.sol".
		return solAbsoluteFileName;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ti.dvt.graph.visualization.actions.GraphAction#getSolFileName()
	 */
	@Override
	protected String getSolFileName() {

		// Only the base name, with no folder and no ".sol" extension.
		return solFileName;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ti.dvt.graph.visualization.actions.GraphAction#getGraphPropertiesModalView()
	 */
	@Override
	protected GraphPropertiesModalView getGraphPropertiesModalView() {

		// A fresh magnitude properties view is created for each call.
		return new FFTMagnitudeGraphPropertiesModalView();
	}
}
