/*
 * Checks the simulated target through the plug-in's helpers: symbol lookup by name and by address,
 * before and after the sample program is loaded. It also checks that a graph action's enablement
 * follows connect and disconnect once the action listens to the IDE. Each test ends by
 * disconnecting.
 */
package com.ti.dvt.graph.visualization.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.dvt.graph.visualization.actions.GraphAction;
import com.ti.dvt.graph.visualization.actions.SingleTimeFrequencyGraphAction;
import com.ti.dvt.ideadapter.IDE;
import com.ti.dvt.ideadapter.IDEAdapterManager;
import com.ti.dvt.ideadapter.IDECPU;
import com.ti.dvt.ideadapter.TargetAction;
import com.ti.dvt.util.SymbolHelper;

import java.math.BigInteger;

import org.eclipse.jface.action.Action;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The simulated target as the plug-in sees it: symbol lookup, graph actions following the CPUs. */
public class TargetTest {

	private final IDE ide = IDEAdapterManager.getCurrentIDE();

	@AfterEach
	public void disconnect() {
		ide.disconnect();
	}

	@Test
	public void symbolLookup() {
		// With a null CPU and no program loaded, both lookups give null.
		assertNull(SymbolHelper.getSymbolValueByName("sine", null));
		assertNull(SymbolHelper.getSymbolName(BigInteger.valueOf(0x800000), null));
		ide.connect(TargetAction.getSampleProgram());
		IDECPU cpu = IDEAdapterManager.getCurrentIDECPU();
		assertEquals(BigInteger.valueOf(0x800000), SymbolHelper.getSymbolValueByName("sine", cpu));
		assertNull(SymbolHelper.getSymbolValueByName("cosine", cpu));
		// An address inside a symbol maps back to it: 62 bytes past sine still names sine, while
		// 64 bytes past already names sinef.
		assertEquals("sine", SymbolHelper.getSymbolName(BigInteger.valueOf(0x800000 + 62), cpu));
		assertEquals("sinef", SymbolHelper.getSymbolName(BigInteger.valueOf(0x800000 + 64), cpu));
	}

	@Test
	public void graphActionsFollowTheCPUs() {
		GraphAction graph = new SingleTimeFrequencyGraphAction();
		// Action is abstract in JFace, hence the empty anonymous subclass.
		Action action = new Action("Single Time") {
		};
		// The listener is added only after this call, so the later enablement can come only from
		// the connect event.
		graph.selectionChanged(action, null);
		assertFalse(action.isEnabled());
		ide.addEventListener(graph);
		ide.connect(TargetAction.getSampleProgram());
		assertTrue(action.isEnabled());
		ide.disconnect();
		assertFalse(action.isEnabled());
		// Removing the listener stops this graph action from reacting to later connects.
		ide.removeEventListener(graph);
	}
}
