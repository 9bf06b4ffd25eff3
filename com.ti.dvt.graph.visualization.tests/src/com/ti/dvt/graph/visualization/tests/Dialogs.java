/*
 * Closes every visible shell with the given title from a repeating 50 ms UI timer, so a test can
 * call code that opens modal message boxes without blocking. Each closed shell's title is recorded
 * with the text of all its labels. close must be called before the code that opens the dialogs,
 * and seen is read afterwards.
 */
package com.ti.dvt.graph.visualization.tests;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/** Closes the modal dialogs that the code under test opens, keeping their titles and texts. */
public class Dialogs {

	/**
	 * One entry for each closed shell: the title, a colon, then the label texts, each followed by
	 * a space.
	 */
	public final List<String> seen = new ArrayList<String>();

	/** Closes the next `count` dialogs titled `title` that open within 10 s. */
	public Dialogs close(final String title, final int count) {
		final Display display = Display.getCurrent();
		final long end = System.currentTimeMillis() + 10000;
		display.timerExec(50, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (title.equals(shell.getText()) && shell.isVisible()) {
						seen.add(title + ": " + texts(shell));
						shell.close();
					}
				}
				// Stops once count shells have been recorded or the 10 s deadline has passed; if
				// fewer dialogs appeared, seen stays short for the test to catch.
				if (seen.size() < count && System.currentTimeMillis() < end) {
					display.timerExec(50, this);
				}
			}
		});
		return this;
	}

	private static String texts(Composite composite) {
		StringBuilder sb = new StringBuilder();
		for (Control control : composite.getChildren()) {
			if (control instanceof Label) {
				sb.append(((Label) control).getText()).append(' ');
			} else if (control instanceof Composite) {
				// Recurses into nested composites, so labels anywhere in the shell are collected
				// in widget tree order.
				sb.append(texts((Composite) control));
			}
		}
		return sb.toString();
	}
}
