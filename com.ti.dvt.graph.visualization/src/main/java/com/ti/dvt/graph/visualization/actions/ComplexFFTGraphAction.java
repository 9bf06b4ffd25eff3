package com.ti.dvt.graph.visualization.actions;

import com.ti.dvt.graph.visualization.views.ComplexFFTGraphPropertiesModalView;
import com.ti.dvt.graph.visualization.views.GraphPropertiesModalView;

import java.io.File;

/**
 * Graph action for the complex FFT graph solution.
 */
public class ComplexFFTGraphAction extends GraphAction {

	/**
	 * FFT Graph solution file path
	 */
	private static final String solFilePath = graphSolDirPath + "FFTComplex" + File.separator; //$NON-NLS-1$
	/**
	 * FFT Graph solution file name
	 */
	private static final String solFileName = "fftComplex"; //$NON-NLS-1$
	/**
	 * FFT Graph solution absolute file name
	 */
	private static final String solAbsoluteFileName = solFilePath + solFileName + ".sol"; //$NON-NLS-1$

	
	/*
	 * (non-Javadoc)
	 * @see com.ti.dvt.graph.visualization.actions.GraphAction#getSolAbsoluteFileName()
	 */
	@Override
	protected String getSolAbsoluteFileName() {

		// Built once as graphSolDirPath + "FFTComplex" + separator + "fftComplex.sol", e.g.
		// "<graphSolDirPath>FFTComplex/fftComplex.sol" with a "/" separator.
		return solAbsoluteFileName;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ti.dvt.graph.visualization.actions.GraphAction#getSolFileName()
	 */
	@Override
	protected String getSolFileName() {

		// Bare name, with no directory and no ".sol" extension.
		return solFileName;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ti.dvt.graph.visualization.actions.GraphAction#getGraphPropertiesModalView()
	 */
	@Override
	protected GraphPropertiesModalView getGraphPropertiesModalView() {

		// Returns a new dialog view on every call, so no state is kept between uses.
		return new ComplexFFTGraphPropertiesModalView();
	}
}
