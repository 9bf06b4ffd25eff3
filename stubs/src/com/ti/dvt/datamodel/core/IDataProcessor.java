/*
 * Stand-in for TI's DVT data model (com.ti.dvt.datamodel.core): a processor of
 * a solution's data model. Processors are chained in the order of the solution
 * file; each hands what it made to the next one.
 */
package com.ti.dvt.datamodel.core;

public interface IDataProcessor {

	/** The processor's name: its simple class name. */
	String getName();

	void setNext(IDataProcessor next);

	/** Takes the data of the previous processor. */
	void process(Object data);

	/** Clears the data it holds. */
	void reset();
}
