/*
 * Stand-in for TI's DVT data model (com.ti.dvt.datamodel.core): the chain of
 * processors of one solution.
 */
package com.ti.dvt.datamodel.core;

import java.util.ArrayList;
import java.util.List;

public class DataModel {

	private final ArrayList<IDataProcessor> processors = new ArrayList<IDataProcessor>();

	/** Appends the processor to the chain. */
	public void addProcessor(IDataProcessor processor) {
		if (!processors.isEmpty()) {
			processors.get(processors.size() - 1).setNext(processor);
		}
		processors.add(processor);
	}

	public List<IDataProcessor> getProcessors() {
		return processors;
	}

	public IDataProcessor findProcessorByName(String name) {
		for (IDataProcessor processor : processors) {
			if (processor.getName().equals(name)) {
				return processor;
			}
		}
		return null;
	}

	/** Clears the data of every processor. */
	public void reset() {
		if (!processors.isEmpty()) {
			processors.get(0).reset();
		}
	}
}
