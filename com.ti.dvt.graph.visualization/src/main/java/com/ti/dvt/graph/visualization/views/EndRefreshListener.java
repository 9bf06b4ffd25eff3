package com.ti.dvt.graph.visualization.views;

import com.ti.dvt.ideadapter.IDECPU;
import com.ti.dvt.ui.views.core.GraphPane;

/**
 * Registered on a graph pane: when the pane has finished a refresh, tells the
 * CPU that the refresh begun with {@link IDECPU#beginRefresh()} ended.
 */
public class EndRefreshListener implements GraphPane.IEndRefreshListener {

	private IDECPU cpu;

	public EndRefreshListener(IDECPU cpu) {
		this.cpu = cpu;
	}

	public void onEndRefresh() {
		if (cpu != null) {
			cpu.endRefresh();
		}
	}
}
