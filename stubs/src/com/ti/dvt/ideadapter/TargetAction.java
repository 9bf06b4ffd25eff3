/*
 * Stand-in for the CCS debugger's user interface: the actions of the "Target"
 * menu (connect, run control, debug contexts) and the Expressions view's
 * "Graph" launch of an expression, driving the simulated IDE.
 */
package com.ti.dvt.ideadapter;

import com.ti.dvt.symbolmanager.Symbol;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.osgi.framework.FrameworkUtil;

public class TargetAction implements IWorkbenchWindowActionDelegate {

	private IWorkbenchWindow window;

	/** The path of the sample program file shipped in the stand-in bundle. */
	public static String getSampleProgram() {
		try {
			return FileLocator.toFileURL(FrameworkUtil.getBundle(TargetAction.class).getEntry("sample/sample.prog")).getPath();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void init(IWorkbenchWindow window) {
		this.window = window;
	}

	public void run(IAction action) {
		IDE ide = IDEAdapterManager.getCurrentIDE();
		String id = action.getId().substring(action.getId().lastIndexOf('.') + 1);
		boolean possible = id.equals("connect") ? !ide.isConnected()
				: id.matches("addCPU|disconnect") ? ide.isConnected() : ide.getCurrentCPU() != null;
		if (!possible) {
			return;
		}
		switch (id) {
		case "connect" -> connect(ide);
		case "halt" -> ide.halt();
		case "run" -> ide.run();
		case "reset" -> ide.reset();
		case "loadProgram" -> ide.loadProgram();
		case "disconnect" -> ide.disconnect();
		case "addCPU" -> ide.addCPU();
		case "switchCPU" -> ide.switchCPU();
		case "removeCPU" -> ide.removeCPU();
		case "graphExpression" -> graphExpression(ide);
		}
	}

	private void connect(IDE ide) {
		FileDialog dialog = new FileDialog(window.getShell(), SWT.OPEN);
		File sample = new File(getSampleProgram());
		dialog.setText("Connect: program file");
		dialog.setFilterExtensions(new String[] { "*.prog", "*" });
		dialog.setFilterPath(sample.getParent());
		dialog.setFileName(sample.getName());
		String file = dialog.open();
		if (file != null) {
			ide.connect(file);
		}
	}

	/** Hands an expression with its C type and bit size to each action registered with the IDE. */
	private void graphExpression(IDE ide) {
		InputDialog dialog = new InputDialog(window.getShell(), "Graph Expression", "Expression (symbol, *pointer):", "", null);
		if (dialog.open() != InputDialog.OK) {
			return;
		}
		String expression = dialog.getValue().trim();
		String name = expression.replaceAll("[&*\\s]", "");
		Symbol symbol = ide.getCurrentCPU().getSymbols().getSymbolByName(name);
		if (symbol == null) {
			MessageDialog.openError(window.getShell(), "Graph Expression", "Identifier not found: " + name);
			return;
		}
		String type = expression.startsWith("*") ? Symbol.pointedType(symbol.getTypeName()) : symbol.getTypeName();
		for (IDE.IAction graph : ide.getActions()) {
			graph.setExpression(expression);
			graph.setTypeName(type);
			graph.setBitSize(8 * Symbol.size(Symbol.pointedType(type)));
			graph.run();
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
	}
}
