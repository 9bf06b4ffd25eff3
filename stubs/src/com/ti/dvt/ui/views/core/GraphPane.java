/*
 * Stand-in for TI's DVT graph pane (com.ti.dvt.ui.views.core): shows the
 * values of its solution's buffer as plain text (a renderer is not rebuilt)
 * and calls its end-refresh listeners after each refresh.
 */
package com.ti.dvt.ui.views.core;

import com.ti.dvt.datamodel.core.CircularBuffer;
import com.ti.dvt.ui.views.IPane;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;

public class GraphPane implements IPane {

	/** Told when the pane has finished a refresh. */
	public interface IEndRefreshListener {
		void onEndRefresh();
	}

	private final ArrayList<IEndRefreshListener> endRefreshListeners = new ArrayList<IEndRefreshListener>();
	private String id;
	private PaneView view;
	private Text text;
	private CircularBuffer buffer;
	private int channel;
	/** Told by the buffer, on any thread, after each block it takes and after a reset. */
	private final Runnable bufferListener = () -> {
		if (Display.getCurrent() != null) {
			endRefresh();
		} else {
			Display.getDefault().asyncExec(this::endRefresh);
		}
	};

	public void registerEndRefreshListener(IEndRefreshListener listener) {
		if (!endRefreshListeners.contains(listener)) {
			endRefreshListeners.add(listener);
		}
	}

	public IViewPart getViewPart() {
		return view;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	public void init(PaneView view) {
		this.view = view;
	}

	/**
	 * Makes the pane the view's page of that page context and shows the data of
	 * its view (found by its ID): the output channel of its solution's buffer.
	 */
	public void loadProperties(String pageContext) {
		if (text == null) {
			text = new Text(view.book, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
			text.addDisposeListener(e -> setBuffer(null));
		}
		view.addPage(pageContext, this);
		ViewModel viewModel = ViewManager.getDefault().getViewModel(id);
		channel = viewModel.getViewInfo(id).getPaneInfo(id).getChannel();
		setBuffer((CircularBuffer) viewModel.getDataModelAdapter().getDataModel().findProcessorByName("CircularBuffer"));
		refresh();
	}

	private void setBuffer(CircularBuffer newBuffer) {
		if (buffer != null) {
			buffer.removeListener(bufferListener);
		}
		buffer = newBuffer;
		if (buffer != null) {
			buffer.addListener(bufferListener);
		}
	}

	private void endRefresh() {
		refresh();
		for (IEndRefreshListener listener : endRefreshListeners.toArray(new IEndRefreshListener[0])) {
			listener.onEndRefresh();
		}
	}

	/** Shows the view's title, then one line "x y" a record of the buffer. */
	private void refresh() {
		if (text.isDisposed() || buffer == null) {
			return;
		}
		StringBuilder lines = new StringBuilder(view.getPartName()).append('\n');
		double[][] data = buffer.getData();
		for (int i = 0; data.length > channel + 1 && i < data[0].length; i++) {
			lines.append(data[0][i]).append(' ').append(data[channel + 1][i]).append('\n');
		}
		text.setText(lines.toString());
	}

	Control getControl() {
		return text;
	}

	void dispose() {
		text.dispose();
	}
}
