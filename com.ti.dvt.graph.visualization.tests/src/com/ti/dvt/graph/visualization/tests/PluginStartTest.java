package com.ti.dvt.graph.visualization.tests;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.ti.dvt.graph.visualization.GraphVisualizationPlugin;

import org.junit.jupiter.api.Test;

public class PluginStartTest {

	@Test
	public void pluginStarts() {
		assertNotNull(GraphVisualizationPlugin.getDefault());
	}
}
