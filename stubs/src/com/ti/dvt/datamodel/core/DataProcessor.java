/*
 * Stand-in for TI's DVT data model (com.ti.dvt.datamodel.core): the common
 * part of the processors, which hand their output to the next processor.
 */
package com.ti.dvt.datamodel.core;

public abstract class DataProcessor implements IDataProcessor {

	private IDataProcessor next;
	/** The processor before it in the chain, or null. */
	protected DataProcessor previous;

	public String getName() {
		return getClass().getSimpleName();
	}

	public void setNext(IDataProcessor next) {
		this.next = next;
		if (next instanceof DataProcessor processor) {
			processor.previous = this;
		}
	}

	protected void forward(Object data) {
		if (next != null) {
			next.process(data);
		}
	}

	public void reset() {
		if (next != null) {
			next.reset();
		}
	}
}
