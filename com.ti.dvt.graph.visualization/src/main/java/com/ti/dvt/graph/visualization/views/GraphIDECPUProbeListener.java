package com.ti.dvt.graph.visualization.views;

import com.ti.dvt.datamodel.ccsgraphs.CCSGraphsJtagDataSource;
import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.ideadapter.IDECPU;

/**
 * Called by the CPU when the target halts while the solution's views are
 * registered for refresh on halt: begins a refresh and sends the solution's
 * source the halted event.
 */
public class GraphIDECPUProbeListener implements IDECPU.IIDECPUProbeListener {

	private Solution sol;

	public GraphIDECPUProbeListener(Solution sol) {
		this.sol = sol;
	}

	public void onProbe() {
		CCSGraphsJtagDataSource ccsGraphSource = (CCSGraphsJtagDataSource) sol.getDataModel()
				.findProcessorByName("CCSGraphsJtagDataSource");
		if (ccsGraphSource == null) {
			return;
		}
		IDECPU cpu = ccsGraphSource.getCpu();
		if (cpu != null) {
			cpu.beginRefresh();
		}
		ccsGraphSource.targetEventReceived(2, false);
	}
}
