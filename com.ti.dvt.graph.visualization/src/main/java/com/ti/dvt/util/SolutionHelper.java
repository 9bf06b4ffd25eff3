/*
 * Keeps a registry of open graph solutions and connects them to the debugger CPU, the workbench
 * windows and the view parts. CPU events come in through onIDECPUEvent and go through
 * fireEventToListeners to the CCSGraphsJtagDataSource of each solution bound to that CPU name.
 * When the CPU changes, handleCpuChangeEvent switches each view to that CPU's page context and
 * clones solutions where needed, grouping an original and its clones in a SolutionBundle that
 * shares one set of views. saveMainSolutions writes view-holding solutions to numbered folders,
 * and loadSavedSolutions reopens them. Views not yet open are hooked up later in partVisible, and
 * probe registration waits for the program-loaded event. All state is static and shared by the
 * listeners: solInfoList, solution_to_probe_map, ccsgraphdatasource_list and the CPU name history.
 */
package com.ti.dvt.util;

import com.ti.dvt.datamodel.ccsgraphs.CCSGraphsJtagDataSource;
import com.ti.dvt.datamodel.ccsgraphs.FFTCCSGraphDecoder;
import com.ti.dvt.datamodel.ccsgraphs.GraphScaleDecoder;
import com.ti.dvt.datamodel.ccsgraphs.IGraphEnums;
import com.ti.dvt.datamodel.ccsgraphs.SingleDualTimeCCSGraphDecoder;
import com.ti.dvt.datamodel.core.CircularBuffer;
import com.ti.dvt.datamodel.core.DataModel;
import com.ti.dvt.datamodel.core.IDataProcessor;
import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.datamodel.solution.SolutionManager;
import com.ti.dvt.graph.visualization.GraphVisualizationPlugin;
import com.ti.dvt.graph.visualization.actions.GraphAction;
import com.ti.dvt.graph.visualization.properties.ComplexFFTGraphProperties;
import com.ti.dvt.graph.visualization.properties.DualTimeGraphProperties;
import com.ti.dvt.graph.visualization.properties.FFTMagnitudeGraphProperties;
import com.ti.dvt.graph.visualization.properties.FFTMagnitudePhaseGraphProperties;
import com.ti.dvt.graph.visualization.properties.FFTWaterfallGraphProperties;
import com.ti.dvt.graph.visualization.properties.IGraphProperties;
import com.ti.dvt.graph.visualization.properties.SingleTimeFrequencyGraphProperties;
import com.ti.dvt.graph.visualization.views.ComplexFFTGraphPropertiesModalView;
import com.ti.dvt.graph.visualization.views.DualTimeGraphPropertiesModalView;
import com.ti.dvt.graph.visualization.views.EndRefreshListener;
import com.ti.dvt.graph.visualization.views.FFTMagnitudeGraphPropertiesModalView;
import com.ti.dvt.graph.visualization.views.FFTMagnitudePhaseGraphPropertiesModalView;
import com.ti.dvt.graph.visualization.views.FFTWaterfallGraphPropertiesModalView;
import com.ti.dvt.graph.visualization.views.GraphIDECPUProbeListener;
import com.ti.dvt.graph.visualization.views.GraphPropertiesModalView;
import com.ti.dvt.graph.visualization.views.SingleTimeFrequencyGraphPropertiesModalView;
import com.ti.dvt.ideadapter.IDE;
import com.ti.dvt.ideadapter.IDEAdapterManager;
import com.ti.dvt.ideadapter.IDECPU;
import com.ti.dvt.ideadapter.IDEProperties;
import com.ti.dvt.ui.multipageview.MultiPageView;
import com.ti.dvt.ui.views.IPane;
import com.ti.dvt.ui.views.core.GraphPane;
import com.ti.dvt.ui.views.core.PaneInfo;
import com.ti.dvt.ui.views.core.PaneView;
import com.ti.dvt.ui.views.core.ViewInfo;
import com.ti.dvt.ui.views.core.ViewManager;
import com.ti.dvt.ui.views.core.ViewModel;
import com.ti.util.File.FileUtil;
import com.ti.util.debug.ConsolePrinter;
import com.ti.util.ui.PartManager;
import com.ti.util.ui.multipane.MultiSessionHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.SubActionBars;

/**
 * Listens to IDE and IDECPU events and forwards them to the graph solutions.
 * The SolutionHelper maintains a collection of SolutionInfo objects, one for
 * each opened graph Solution.
 */
public class SolutionHelper implements IDECPU.IIDECPUEventListener, IDE.IIDEEventListener, IWindowListener,
        IPartListener2 {

  /**
   * Groups an original solution with the clones made for other CPUs; all members share the views
   * of one view-holding solution, which cloneSolution sets to the original when it creates the
   * bundle.
   */
  public static class SolutionBundle extends ArrayList<Solution> {

    private static final long serialVersionUID = 5437746559081809163L;

    /**
     * The member whose view model owns the views shown for every solution in this bundle.
     */
    private Solution viewHoldingSolution;

    /**
     * View IDs read from the view-holding solution's view model; only setViewHoldingSolution
     * assigns this field.
     */
    private String[] viewIDs;

    @Override
    public boolean add(Solution sol) {
      // Logs each addition and then delegates to ArrayList.add, which does not reject duplicates.
      ConsolePrinter.print("     SolutionBundle.add: " + sol);
      return super.add(sol);
    }

    /**
     * This overload takes a Solution, so calls whose argument is statically a Solution log here;
     * it removes only the first equal element.
     */
    public boolean remove(Solution sol) {
      ConsolePrinter.print("     SolutionBundle.remove: " + sol);
      return super.remove(sol);
    }

    /**
     * Dereferences the argument at once, so the caller must pass a non-null solution that has a
     * view model.
     */
    public void setViewHoldingSolution(Solution viewHoldingSolution) {
      this.viewHoldingSolution = viewHoldingSolution;
      this.viewIDs = viewHoldingSolution.getViewModel().getViewIDs();
    }

    public Solution getViewHoldingSolution() {
      return viewHoldingSolution;
    }

    private String[] getViewIDs() {
      return viewIDs;
    }

  }

  /**
   * Registry of every tracked solution together with its CPU name, window and bundle; every event
   * handler below reads or changes it.
   */
  private static SolutionInfoList solInfoList = new SolutionInfoList();

  /**
   * Refreshed on each isCpuPresent call.
   */
  private static IDE currentIDE = null;

  /**
   * Built once when the class is initialised, so the constructor's listener registration happens
   * on first use of SolutionHelper; static fields declared later in the class are initialised
   * after this instance exists.
   */
  private static SolutionHelper defaultSolutionHelper = new SolutionHelper();

  /**
   * The SolutionManager that closes solutions in closeSolutionHideView.
   */
  private static SolutionManager sm = SolutionManager.getDefault();

  /**
   * View IDs whose toolbars already hold the graph actions; connectView2Solution adds to it and
   * removeSolution takes entries out.
   */
  protected static ArrayList<String> viewListWithGraphButtons = new ArrayList<String>();

  /**
   * CPU name that was current before the latest CPU change; it is null when that CPU was null.
   */
  private static String oldCPU = null;

  /**
   * Last CPU name that was not null, so that a change A to null to B can still clone from A's
   * solutions.
   */
  private static String oldNonNullCPU = null;

  /**
   * CPU name whose page context the views currently show; the first addSolution sets it from
   * getCpuName and handleCpuChangeEvent updates it.
   */
  private static String currentCPU = null;

  /**
   * Target accessibility as read by the last initializeNewRefreshTask call.
   */
  private static boolean targetAccessibility = false;

  /**
   * True after the first continuous-refresh toggle; the disconnect event (6) clears it, so the
   * next toggle runs initializeNewRefreshTask again.
   */
  private static boolean realTimeRefreshInitialized = false;

  /**
   * Makes sure only one interval-change listener is ever added to the IDE properties.
   */
  private static boolean refreshIntervalListenerAdded = false;

  /**
   * Solutions loaded from disk that still need probe points; processPendingProbePointRegistration
   * handles them when a program is loaded.
   */
  private static ArrayList<Solution> pendingProbePointRegistrationSolutionList = new ArrayList<Solution>();

  /**
   * Once true, the pending list is never processed again, even if more solutions are added to it.
   */
  private static boolean pendingProbePointRegistrationCompleted = false;

  /**
   * SolutionHelper Constructor is private to prevent unwanted instances of this
   * Singleton class. To get an instance, use SolutionHelper.getDefault().
   */
  private SolutionHelper() {

    // Keeps a reference to this helper for the anonymous Runnable, where `this` would mean the
    // Runnable.
    final SolutionHelper instance = this;

    // add ourselves to the list of listeners
    PartManager.getWorkbench().addWindowListener(this);

    // If the IDE adapter does not exist yet, a background thread checks for it every 50 ms with no
    // upper limit and registers this listener as soon as it appears.
    if (IDEAdapterManager.getCurrentIDE() != null) {
      IDEAdapterManager.getCurrentIDE().addEventListener(this);
    }
    else {
      // wait until the IDE is available, then register as listener
      Thread addListenerThread = new Thread(new Runnable() {
        public void run() {
          int trials = 0;
          while (IDEAdapterManager.getCurrentIDE() == null) {
            try {
              Thread.sleep(50);
            }
            catch (InterruptedException e) {
              e.printStackTrace();
            }
            trials++;

          }
          // The trial count is the number of 50 ms waits that passed before the IDE became
          // available.
          ConsolePrinter.print("trials=" + trials);
          IDEAdapterManager.getCurrentIDE().addEventListener(instance);
        }
      });
      System.out.println("starting addListenerThread");
      addListenerThread.start();
    }

    // Only the window active at construction gets the part listener here; windowOpened covers
    // windows opened later. Any exception, such as no active window, is ignored.
    try {
      PartManager.getActiveWorkbenchWindow().getPartService().addPartListener(this);
    }
    catch (Exception e) {
    }
  }

  /**
   * Get the default Singleton instance of the SolutionHelper.
   * 
   * @return the SolutionHelper
   */
  public static SolutionHelper getDefault() {
    return defaultSolutionHelper;
  }

  /**
   * Checks to see if the IDE is connected to a CPU. The method also sets up the
   * SolutionHelper to listen to IDECPU events.
   */
  public static boolean isCpuPresent() {
    // Returns true only when an IDE exists, is connected and has a current CPU; a failure anywhere
    // returns false, because the flag is set last.
    boolean connected2Target = false;
    try {
      currentIDE = IDEAdapterManager.getCurrentIDE();
      if (currentIDE != null) {
        if (currentIDE.isConnected()) {
          IDECPU cpu = getCpu();
          if (cpu != null) {
            // A tracked solution for this CPU name is taken to mean the listener was already
            // added, so the listener is not added twice. The result is true even when the target
            // itself is not connected.
            if (cpu.isTargetConnected() && !solInfoList.containCPU(getCpuName())) {
              cpu.addEventListener(defaultSolutionHelper);
            }
            connected2Target = true;
          }
          else {
            ConsolePrinter.print("----------CPU is NULL");
          }
        }
      }
      else {
        ConsolePrinter.print("currentIDE = NULL");
      }
    }
    catch (Exception e) {

    }
    return connected2Target;
  }

  /**
   * Add Solution to a list of all Solutions for all the PageContexts in
   * SolutionHelper.
   * 
   * @param sol
   *          The Solution to add to the list
   */
  public static void addSolution(Solution sol) {

    // currentCPU is set on the first add only, possibly to "NULL_CPU" when no CPU exists yet.
    if (currentCPU == null) {
      currentCPU = getCpuName();
    }
    try {
      // A solution that is already tracked is ignored without logging.
      if (!solInfoList.contains(sol)) {
        solInfoList.add(sol);
      }
      else {
        return;
      }
      ConsolePrinter.print("Added '" + sol.getName() + "' to SolutionHelper");
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Removes a Solution from the SolutionHelper and closes it.
   * 
   * @param sol
   *          The Solution to close
   * @param closeViews
   *          If set, will also close the Views associated to this Solution
   */
  private static boolean removeSolution(final Solution sol, final boolean closeViews) {

    // Forgets the solution's data source for interval updates, removes the solution from the
    // registry and from the graph-button list, and then closes it on the UI thread. It returns
    // false when the solution was not tracked.
    ConsolePrinter.print("SolutionHelper.removeSolution " + sol.getName() + " " + sol);

    DataModel dm = sol.getDataModel();

    IDataProcessor dp = dm.findProcessorByName("CCSGraphsJtagDataSource");
    if (dp == null) {
      ConsolePrinter.print("Cannot find 'CCSGraphsJtagDataSource' source");
    }

    CCSGraphsJtagDataSource ccsGraphSource = (CCSGraphsJtagDataSource) dp;

    // This runs before the registry lookup, so the data source stops getting interval changes even
    // if the solution turns out to be untracked.
    ccsgraphdatasource_list.remove(ccsGraphSource);

    // An untracked solution is left open and nothing else is changed.
    SolutionInfo solutionInfo = solInfoList.getSolutionInfo(sol);
    if (solutionInfo == null) {
      return false;
    }

    // The bundle is read before the registry entry is removed, because afterwards it can no longer
    // be looked up.
    final SolutionBundle solutionbundle = solutionInfo.getSolutionBundle();
    if (solutionbundle == null) {
      ConsolePrinter.print("     solutionBundleCount=0");
    }
    else {
      ConsolePrinter.print("     solutionBundleCount=" + solutionbundle.size());
    }

    boolean removed = solInfoList.remove(sol);

    if (removed) {

      // Clearing the markers lets connectView2Solution add the graph actions again if these view
      // IDs are reused.
      String viewIDs[] = sol.getViewModel().getViewIDs();
      for (String viewId : viewIDs) {
        viewListWithGraphButtons.remove(viewId);
      }

      // Closing runs on the SWT UI thread; from any other thread it is queued with asyncExec, so
      // the solution may still be open when this method returns true.
      if (PartManager.isUIThread()) {
        closeSolutionHideView(sol, closeViews, solutionbundle);
      }
      else {
        Display.getDefault().asyncExec(new Runnable() {
          public void run() {
            closeSolutionHideView(sol, closeViews, solutionbundle);
          }
        });
      }

    }

    return removed;
  } // removeSolution

  /**
   * Closes the Solution through the SolutionManager
   * 
   * @param sol
   *          The Solution that will be closed
   * @param closeViews
   *          If true, closing the Solution will also close the Views
   *          associated with the Solution
   */
  private static void closeSolutionHideView(final Solution sol, final boolean closeViews, final SolutionBundle solutionbundle) {
    // Failures while closing are printed and do not reach the caller.
    try {
      if (solutionbundle == null) {
        ConsolePrinter.print("     solutionBundle is null");
      }
      else {
        ConsolePrinter.print("     solutionBundleCount=" + solutionbundle.size());
      }
      sm.closeSolution(sol, closeViews);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Closes all the Graph Solutions in the SolutionHelper
   */
  public static void closeAllGraphSolutions() {

    // The solutions are copied out first, from last to first, because closeViewSolutions removes
    // entries from solInfoList while the loop runs.
    int solutionCount = solInfoList.size();
    ConsolePrinter.print(" Attempting to Close all < " + solutionCount + "  > Graph solutions");

    ArrayList<Solution> sol2CloseList = new ArrayList<Solution>();

    for (int i = solutionCount - 1; i >= 0; i--) {
      Solution sol2Close = solInfoList.get(i).getSolution();
      sol2CloseList.add(sol2Close);
    }

    for (Solution solution2Close : sol2CloseList) {
      ConsolePrinter.print(" Attempting to Close: " + solution2Close.getName() + " " + solution2Close);
      try {
        // Closing a bundled solution also closes its partners, so a later entry in the copy may
        // already be gone; closeViewSolutions then returns without doing anything.
        closeViewSolutions(solution2Close, true);
      }
      catch (RuntimeException e) {
        e.printStackTrace();
      }
    }

  } // closeAllGraphSolutions

  /**
   * Handles IDECPU events and forwards the relevant ones to the solutions of
   * the current CPU.
   */
  public void onIDECPUEvent(int event) {

    // This local name hides the static currentCPU; it holds the CPU name at the moment of the
    // event.
    final String currentCPU = getCpuName();

    // Going by the log text, only CONNECTED (5), DISCONNECTED (6), RESET (7) and PROGRAM_LOADED
    // (8) reach fireEventToListeners; the other codes are only logged, and unlisted codes are
    // ignored.
    switch (event) {
      case 0:
        ConsolePrinter.print("IDECPU.IIDECPUEventListener.SYMBOLS_LOADED event received");
        break;

      case 1:
        ConsolePrinter.print("IDECPU.IIDECPUEventListener.SYMBOLS_UNLOADED event received");
        break;

      case 2:
        ConsolePrinter.print("IDECPU.IIDECPUEventListener.CPU_HALTED event received");
        break;

      case 3:
        ConsolePrinter.print("IDECPU.IIDECPUEventListener.CPU_RUNNING event received");
        break;

      case 4:
        ConsolePrinter.print("IDECPU.IIDECPUEventListener.CPU_BREAKPOINT_HIT event received");
        break;

      case 5:
        ConsolePrinter.print("IDECPU.IIDECPUEventListener.CPU_CONNECTED event received");
        fireEventToListeners(event, currentCPU);
        break;

      case 6:
        ConsolePrinter.print("IDECPU.IIDECPUEventListener.DISCONNECTED event received");
        // Clearing the flag means the next continuous-refresh toggle reads target accessibility
        // again.
        if (realTimeRefreshInitialized) {
          realTimeRefreshInitialized = false;
        }
        fireEventToListeners(event, currentCPU);
        break;

      case 7:
        ConsolePrinter.print("IDECPU.IIDECPUEventListener.CPU_RESET event received");
        fireEventToListeners(event, currentCPU);
        break;

      case 8:
        ConsolePrinter.print("IDECPU.IIDECPUEventListener.CPU_PROGRAM_LOADED event received");
        // Runs synchronously on the UI thread, so this listener thread blocks until the pending
        // probe points are registered.
        processPendingProbePointRegistration();
        fireEventToListeners(event, currentCPU);
        break;

      case 9:
        ConsolePrinter.print("IDECPU.IIDECPUEventListener.CPU_RESTART event received");
        break;

      case 10:
        ConsolePrinter.print("IDECPU.IIDECPUEventListener.CPU_START_PROGRAM_LOADING event received");
        break;

      case 11:
        ConsolePrinter.print("IDECPU.IIDECPUEventListener.CPU_DISCONNECTING event received");
        break;

      case 12:
        ConsolePrinter.print("IDECPU.IIDECPUEventListener.CPU_ON_MEMORY_UPDATE event received");
        break;

      case 13:
        ConsolePrinter.print("IDECPU.IIDECPUEventListener.CPU_EXT_MEMORY_CHANGE event received");
        break;

      case 14:
        ConsolePrinter.print("IDECPU.IIDECPUEventListener.CPU_ON_FATAL event received");
        break;

      case 16:
        ConsolePrinter.print("IDECPU.IIDECPUEventListener.CPU_ACCESSIBILITY_CHANGE event received");
        break;

    }

  }

  // Forwards the event to the solutions bound to the given CPU
  private void fireEventToListeners(int event, String cpuName) {

    // Matches solutions by CPU name. The condition excludes event 8, so only reset (7) is
    // rewritten to halted (2); the rewrite stays in effect for the solutions that follow in the
    // loop.
    for (SolutionInfo solInfo : solInfoList) {

      // program loaded (8) is not forwarded
      if ((solInfo.getCpuName().compareTo(cpuName) == 0) && (event != 8)) {

        // reset and program loaded are forwarded as halted
        if ((event == 7) || (event == 8)) {
          event = 2;
        }

        try {
          // The source is found by processor name; a missing source throws and is handled by the
          // catch below.
          CCSGraphsJtagDataSource ccsGraphsSource = (CCSGraphsJtagDataSource) solInfo.getSolution().getDataModel()
                  .findProcessorByName("CCSGraphsJtagDataSource");

          // Integer.MIN_VALUE: restart the continuous refresh timer
          if (event == Integer.MIN_VALUE && ccsGraphsSource.isRealTimeRefreshAction()) {
            // Integer.MIN_VALUE comes from handleCpuChangeEvent after a pane switch. The timer is
            // rescheduled with the IDE's interval property, narrowed from long to int.
            ccsGraphsSource.setTimerEnabled();
            long interval = IDEAdapterManager.getCurrentIDE().getProperties().getLong(
                    IDEProperties.IDEPROPERTY_CONTINUOUS_REFRESH_GRAPH_VIEWS);

            ccsGraphsSource.scheduleTimer((int) interval);

          }
          // Integer.MAX_VALUE: send a halted event to continuously refreshed sources
          else if (event == Integer.MAX_VALUE) {
            if (ccsGraphsSource.isRealTimeRefreshAction()) {
              // Only sources in continuous-refresh mode get the halted code (2); the others ignore
              // this event.
              ccsGraphsSource.targetEventReceived(2, false);
            }

          }
          else {
            // Every other event code is passed through unchanged, with false as the second
            // argument.
            ccsGraphsSource.targetEventReceived(event, false);
          }

        }
        catch (Exception e) {
          // Any failure removes this solution from the registry, so it gets no further events.
          e.printStackTrace();

          ConsolePrinter.print("Target Handler contains " + solInfoList.size() + " Solutions");
          ConsolePrinter.print("Removing Solution: "
                  + solInfo.getSolution().getName() + " from SolutionHelper");

          solInfoList.remove(solInfo);

        }
      }

    }

  }

  /**
   * Return the current IDECPU object
   */
  public static IDECPU getCpu() {
    return IDEAdapterManager.getCurrentIDECPU();
  }

  /**
   * Returns the name of the current CPU
   */
  public static String getCpuName() {
    // The name is IDECPU.toString(), the same form that the CPU_ADDED handler and solution CPU
    // names are compared with. "NULL_CPU" stands in when there is no CPU, so callers always get a
    // non-null string.
    String cpuName;

    IDECPU idecpu = IDEAdapterManager.getCurrentIDECPU();
    if (idecpu != null) {
      cpuName = idecpu.toString();
    }
    else {
      cpuName = "NULL_CPU";
    }

    return cpuName;
  }

  /**
   * Get the active workbench window
   * 
   * @return The active workbench window
   */
  public static IWorkbenchWindow getActiveWorkBenchWindow() {
    return PartManager.getActiveWorkbenchWindow();
  }

  /**
   * Listens for IDE events and notifies the SolutionHelper about the event
   */
  public void onIDEEvent(int event, final String cpuName) {
    // CPU_CHANGE (5) switches views and clones solutions, CPU_ADDED (6) subscribes to the new CPU,
    // and CPU_REMOVED (7) resets that CPU's solutions; the other codes are only logged.
    switch (event) {
      case 0:
        ConsolePrinter.print("IDE.IIDEEventListener.CONNECTED event received");
        break;

      case 1:
        ConsolePrinter.print("IDE.IIDEEventListener.DISCONNECTED event received");
        break;

      case 2:
        ConsolePrinter.print("IDE.IIDEEventListener.BOARD_CHANGE event received " + "new Board Name=" + cpuName);
        break;

      case 5:
        ConsolePrinter.print("IDE.IIDEEventListener.CPU_CHANGE " + " cpuName=" + cpuName + " event received");
        handleCpuChangeEvent(cpuName);

        break;

      case 6:
        ConsolePrinter.print("CPU_ADDED " + "event received" + " cpuName=" + cpuName + " event received");
        // The first CPU whose toString() equals the reported name gets this listener; if none
        // matches, nothing is registered.
        IDECPU[] cpuList = IDEAdapterManager.getCurrentIDE().getCPUList();
        for (int i = 0; i < cpuList.length; i++) {
          String ideCpuName = cpuList[i].toString();
          if (ideCpuName.equals(cpuName)) {
            ConsolePrinter.print("Adding the listener for " + ideCpuName);
            cpuList[i].addEventListener(this);
            break;
          }
        }
        break;

      case 7:
        ConsolePrinter.print("CPU_REMOVED " + "cpuName=" + cpuName + " event received");

        handleCpuRemovedEvent(cpuName);

        break;
    }
  }

  /**
   * Runs once per session on the UI thread. For each pending solution it joins the titles of its
   * open PaneViews into a probe name, for example "Graph A" and "Graph B" give "Graph AGraph B",
   * and registers a GraphIDECPUProbeListener under that name with the current CPU.
   */
  private void processPendingProbePointRegistration() {

    Display.getDefault().syncExec(new Runnable() {
      public void run() {
        if (!pendingProbePointRegistrationCompleted) {
          for (Solution sol : pendingProbePointRegistrationSolutionList) {
            String probeListName = "";
            String viewIDs[] = sol.getViewModel().getViewIDs();
            for (String viewId : viewIDs) {
              // Retrieve the view from eclipse part
              // manager
              IViewPart viewPart = PartManager.getViewPart(viewId);

              if (viewPart != null && viewPart instanceof PaneView) {
                PaneView paneView = (PaneView) viewPart;
                probeListName += paneView.getTitle();
              }
            }

            // A solution that is already mapped is skipped, and so is one with no open views,
            // whose name stays empty; the second kind then never gets a probe point through this
            // path.
            if (!containsSolutionProbeEntry(sol)) {
              if (probeListName != null && !probeListName.equals("")) {
                ConsolePrinter.print("Registering ProbePoint = " + probeListName);
                IDECPU currentIDECPU = IDEAdapterManager.getCurrentIDECPU();
                // Requires a current IDECPU; the probe name is also stored in
                // solution_to_probe_map so that partClosed can deregister it.
                currentIDECPU.registerView(probeListName, new GraphIDECPUProbeListener(sol));

                addSolutionProbeEntry(sol, probeListName);
                registerEndRefreshForViews(sol, new EndRefreshListener(getCpu()));

              }
            }
          }

          pendingProbePointRegistrationCompleted = true;
        }
      } // run
    });
  }

  private void handleCpuChangeEvent(final String cpuName) {
    // All of the switching runs later on the UI thread, so the history fields change after this
    // event handler has returned.
    Display.getDefault().asyncExec(new Runnable() {
      public void run() {
        try {
          IWorkbenchWindow activeWorkbenchWindow = PartManager.getActiveWorkbenchWindow();
          // contains() here takes a window and asks whether that window has any tracked solutions;
          // a window with none is left alone.
          if (!solInfoList.contains(activeWorkbenchWindow)) {
            ConsolePrinter.print("Nothing to clone: activeWorkbenchWindow has no solutions");
            return;
          }

          // The history moves before currentCPU is overwritten: oldCPU may become null, while
          // oldNonNullCPU keeps the last real CPU.
          oldCPU = currentCPU;

          if (currentCPU != null) {
            oldNonNullCPU = currentCPU;
          }

          currentCPU = cpuName;

          // set to default page, and switch all views
          // for this
          // Workbench Window
          if (cpuName == null) {
            // With no CPU selected, each open pane of the previous CPU's solutions shows the
            // default page, and nothing is cloned.
            ArrayList<SolutionInfo> oldCpuSolutionInfoList = solInfoList.getCpuSolutionInfoList(activeWorkbenchWindow,
                    oldCPU);

            for (SolutionInfo solutionInfo : oldCpuSolutionInfoList) {
              Solution sol = solutionInfo.getSolution();

              String viewIDs[] = sol.getViewModel().getViewIDs();
              for (String viewID : viewIDs) {
                // getPane() is null when no pane was created for that view, and such views are
                // skipped.
                IPane pane = sol.getViewModel().getViewInfo(viewID).getPaneInfo(viewID).getPane();

                if (pane != null) {
                  PaneView paneView = (PaneView) pane.getViewPart();
                  paneView.activateDefaultPageContext("Current CPU is null");
                }
              }
            }

            return;
          }

          // Get the solutions
          ArrayList<SolutionInfo> solutionInfoList = solInfoList
                  .getWorkspaceLoadedWindowSolutions(activeWorkbenchWindow);

          // Solutions restored from disk are handled first and stop the method. A solution saved
          // for another CPU has its views shown on that CPU's page, gets cloned for the new CPU,
          // loses its restored flag so this happens only once, and is rebound to the current
          // IDECPU with a connected event.
          if (solutionInfoList.size() != 0) {
            for (SolutionInfo solutionInfo : solutionInfoList) {
              Solution sol = solutionInfo.getSolution();

              if (solutionInfo.getCpuName().equals(cpuName)) {
                for (String viewID : sol.getViewModel().getViewIDs()) {
                  PaneView paneView = (PaneView) PartManager.getViewPart(viewID);
                  if (paneView != null) {
                    paneView.activatePageContext(cpuName);
                  }
                }
              }
              else {
                for (String viewID : sol.getViewModel().getViewIDs()) {

                  PaneView paneView = (PaneView) PartManager.getViewPart(viewID);
                  if (paneView != null) {
                    paneView.activatePageContext(solutionInfo.getCpuName());
                  }

                }
                cloneSolution(cpuName, solutionInfo);
                solutionInfo.setWorkspaceLoaded(false);
                setIDECPUandRefresh(sol);
              }

            }

            return;

          }

          // Solutions that already exist for the CPU that is now selected.
          ArrayList<SolutionInfo> currentCpuSolutionInfoList = solInfoList.getCpuSolutionInfoList(activeWorkbenchWindow,
                  cpuName);

          // Coming from no CPU to a CPU that already has solutions needs no cloning; the panes
          // switch, and the MIN_VALUE event restarts continuous-refresh timers.
          if ((oldCPU == null) && (currentCpuSolutionInfoList.size() != 0)) {
            switchPane(cpuName, currentCpuSolutionInfoList);

            fireEventToListeners(Integer.MIN_VALUE, cpuName);
            return;
          }

          ArrayList<SolutionInfo> oldCpuSolutionInfoList;

          // If the new CPU has no solutions yet, the last non-null CPU is the clone source.
          // Example: A, then null, then B leaves oldCPU null and oldNonNullCPU "A", so A's
          // solutions are cloned for B.
          if (currentCpuSolutionInfoList.size() != 0) {
            oldCpuSolutionInfoList = solInfoList.getCpuSolutionInfoList(activeWorkbenchWindow, oldCPU);
          }
          else {
            oldCpuSolutionInfoList = solInfoList.getCpuSolutionInfoList(activeWorkbenchWindow, oldNonNullCPU);
          }

          if (oldCpuSolutionInfoList.size() != 0) {
            // Find which solution we need to clone
            if (currentCpuSolutionInfoList.size() != oldCpuSolutionInfoList.size()) {
              for (SolutionInfo oldSolInfo : oldCpuSolutionInfoList) {
                if (oldSolInfo.getSolutionBundle() == null) {
                  cloneSolution(cpuName, oldSolInfo);
                }
                else {
                  SolutionBundle oldSolBundle = oldSolInfo.getSolutionBundle();

                  boolean cloningRequired = true;
                  for (SolutionInfo currentSolInfo : currentCpuSolutionInfoList) {
                    // Check to see if this solution
                    // in its bundle is already
                    // there
                    if (oldSolBundle.contains(currentSolInfo.getSolution())) {
                      cloningRequired = false;
                      break;
                    }

                  }// end of inner for loop

                  if (cloningRequired) {
                    cloneSolution(cpuName, oldSolInfo);

                  }
                }

              }// end of outer for loop

            }

            // The list was built before cloning, so new clones are not switched here;
            // cloneSolution has already activated their page.
            switchPane(cpuName, currentCpuSolutionInfoList);

          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }

      } // run()

      // Shows the page for cpuName in each of the solution's views that is currently open.
      private void switchSolutionViewsContext(String cpuName, Solution sol) {
        for (String viewID : sol.getViewModel().getViewIDs()) {
          PaneView paneView = (PaneView) PartManager.getViewPart(viewID);

          if (paneView != null) {
            paneView.activatePageContext(cpuName);
          }
        }
      }

      // A bundled solution's views belong to the bundle's view-holding solution, so panes and
      // probe names come from that solution, while the data source being rebound is the listed
      // solution's own.
      private void switchPane(String cpuName, ArrayList<SolutionInfo> currentSolutionInfoList) {
        for (SolutionInfo solutionInfo : currentSolutionInfoList) {
          Solution targetSol;

          if (solutionInfo.getSolutionBundle() == null) {
            targetSol = solutionInfo.getSolution();
          }
          else {
            targetSol = solutionInfo.getSolutionBundle().getViewHoldingSolution();
          }

          // Binds the data source to the current IDECPU and sends it the connected code (5).
          setIDECPUandRefresh(solutionInfo.getSolution());

          // Iterate through the view IDs and register probe
          // point
          String probeListName = "";
          for (String viewID : targetSol.getViewModel().getViewIDs()) {
            PaneView paneView = (PaneView) PartManager.getViewPart(viewID);

            if (paneView != null) {
              paneView.activatePageContext(cpuName);
              probeListName += paneView.getTitle();
            }
            else {
              ConsolePrinter.print("Can't switch pane. paneview is null");
            }
          }

          // Each view-holding solution is registered only once; later switches reuse the same
          // mapping.
          if (!containsSolutionProbeEntry(targetSol)) {
            ConsolePrinter.print("Registering ProbePoint = " + probeListName);
            IDECPU currentIDECPU = IDEAdapterManager.getCurrentIDECPU();
            currentIDECPU.registerView(probeListName, new GraphIDECPUProbeListener(targetSol));

            addSolutionProbeEntry(targetSol, probeListName);
            registerEndRefreshForViews(targetSol, new EndRefreshListener(getCpu()));

          }

        } // end for SolutionInfo loop

      }

    });

  }

  private void handleCpuRemovedEvent(String cpuName) {
    // Disconnected (6) is sent first, so the data sources stop before their data is reset.
    fireEventToListeners(6, cpuName);
    handleCpuRemovedDeletePanes(cpuName);
  }

  /**
   * For each solution of the removed CPU, it clears the view-holding solution's data, drops its
   * probe mapping, and queues the default page for its open views.
   */
  private void handleCpuRemovedDeletePanes(String cpuName) {
    for (SolutionInfo solutionInfo : solInfoList) {
      if (solutionInfo.getCpuName().equals(cpuName)) {
        Solution targetSolution;
        if (solutionInfo.getSolutionBundle() != null) {
          targetSolution = solutionInfo.getSolutionBundle().getViewHoldingSolution();
        }
        else {
          targetSolution = solutionInfo.getSolution();
        }

        targetSolution.reset(); // Clear data model before
        // invoking reset in the UI
        // thread.

        deleteSolutionProbeEntry(targetSolution);
        Display.getDefault().asyncExec(new Runnable() {
          public void run() {
            // Reset the views of the solution to the default page
            try {
              String viewIDs[] = targetSolution.getViewModel().getViewIDs();
              for (String viewID : viewIDs) {
                PaneView paneview = (PaneView) PartManager.getViewPart(viewID);
                if (paneview != null) {
                  // Shutdown is checked for each view inside the UI task, and once it has begun
                  // the rest of the views are left as they are.
                  if (GraphVisualizationPlugin.isPreShutdown()) return;

                  paneview.activateDefaultPageContext("CPU Removed And/Or Terminated");

                }
              }
            }
            catch (Exception e) {
              e.printStackTrace();
            }

          }

        });

      }
    }
  }

  /**
   * Closes every solution bound to this CPU name in every workbench window, closing their views
   * too.
   */
  private void handleCpuRemovedCloseSolutions(String cpuName) {
    for (IWorkbenchWindow window : PartManager.getWorkbench().getWorkbenchWindows()) {
      ArrayList<Solution> solList4CpuWindow = solInfoList.getCpuSolutions(window, cpuName);

      for (Solution sol : solList4CpuWindow) {
        removeSolution(sol, true);
      }
    }

  }

  // Handling of window listener events
  public void windowActivated(IWorkbenchWindow workbenchWindow) {
  }

  // Need to handle the deleting of Solutions and Views when a Workbench
  // window is closed
  public void windowClosed(IWorkbenchWindow workbenchWindow) {
    // The part listener is removed even during shutdown; solutions are removed and their views
    // closed only when shutdown has not begun.
    workbenchWindow.getPartService().removePartListener(this);

    if (!GraphVisualizationPlugin.isPreShutdown()) {
      ConsolePrinter.print("workbenchWindow closed: " + workbenchWindow);
      ArrayList<Solution> workbenchWindowSolutions = solInfoList.getWorkbenchWindowSolutions(workbenchWindow);
      for (Solution sol : workbenchWindowSolutions) {
        ConsolePrinter.print("closing workbench solution " + sol.getName());

        removeSolution(sol, true);

      }
    }

  }

  public void windowDeactivated(IWorkbenchWindow workbenchWindow) {
  }

  public void windowOpened(IWorkbenchWindow workbenchWindow) {
    ConsolePrinter.print("New WorkbenchWindow opened:" + workbenchWindow);
    // Each new window gets the part listener, so its view close, hide and show events reach this
    // helper.
    workbenchWindow.getPartService().addPartListener(this);
  }

  // End of workbench listener events

  /**
   * Closes a Solution together with all the Solutions in its bundle.
   * 
   * @param sol
   *          The Solution to close
   */
  public static void closeViewSolutions(Solution sol, boolean closeViews) {

    // An untracked solution is ignored. A bundled solution closes every bundle member, which also
    // closes any clones made for other CPUs.
    SolutionInfo solutionInfo = solInfoList.getSolutionInfo(sol);

    if (solutionInfo == null) {
      return;
    }

    SolutionBundle solutionBundle = solutionInfo.getSolutionBundle();

    if (solutionBundle != null) {
      // Iterate over a copy of the bundle
      ArrayList<Solution> relatedSolutions = new ArrayList<Solution>(solutionBundle);
      for (Solution relatedSolution : relatedSolutions) {
        removeSolution(relatedSolution, closeViews);
      }

    }
    else {
      removeSolution(sol, closeViews);
    }

  }

  public static void closeSolutionViews(Solution sol) {
    // View IDs have the form "primary:secondary", split at the last colon; for example
    // "a.b.Graph:3" hides view "a.b.Graph" with secondary ID "3". IDs without a colon are skipped.
    String ids[] = sol.getViewModel().getViewIDs();
    for (String viewID : ids) {
      int index = viewID.lastIndexOf(':');
      if (index != -1) {
        String id = viewID.subSequence(0, index).toString();
        String secId = viewID.subSequence(index + 1, viewID.length()).toString();
        PartManager.hideView(id, secId);
      }
    }
  } // closeSolutionViews

  /**
   * Used as a set (every value is ""); the sources listed here get continuous-refresh interval
   * changes. setSolutionCpu adds entries and removeSolution removes them.
   */
  private static HashMap<CCSGraphsJtagDataSource, String> ccsgraphdatasource_list = new HashMap<CCSGraphsJtagDataSource, String>();

  /**
   * Sets the current IDECPU object on the Solution's data source and records
   * the data source.
   */
  public static void setSolutionCpu(Solution sol) {
    // Binds the solution's data source to the current IDECPU, which may be null, and adds the
    // source to the interval list once.
    DataModel dm = sol.getDataModel();

    IDataProcessor dp = dm.findProcessorByName("CCSGraphsJtagDataSource");
    if (dp == null) {
      ConsolePrinter.print("Cannot find 'CCSGraphsJtagDataSource' source");
      return;
    }
    CCSGraphsJtagDataSource ccsGraphSource = (CCSGraphsJtagDataSource) dp;
    IDECPU cpu = getCpu();
    ccsGraphSource.setCpu(cpu);

    if (!ccsgraphdatasource_list.containsKey(ccsGraphSource)) {
      ccsgraphdatasource_list.put(ccsGraphSource, "");
    }

  }

  /**
   * Tells whether connectView2Solution has already added the graph actions to this view.
   */
  public static boolean viewHasGraphButtons(String viewID) {
    return viewListWithGraphButtons.contains(viewID);
  }

  public static boolean addViewHasGraphButtons(String viewID) {
    // ArrayList keeps duplicates, and removeSolution removes only one occurrence per view ID.
    return viewListWithGraphButtons.add(viewID);
  }

  public static int getOverlapLength(String first, String second) {
    // Counts matching leading characters until the first difference or the end of the shorter
    // string. For "abc:1" and "abc:2" the result is 4; an empty string gives 0.
    int minLength = (first.length() < second.length()) ? first.length() : second.length();
    int overlapLength = 0;
    for (int i = 0; i < minLength; i++) {
      if (first.charAt(i) == second.charAt(i)) {
        overlapLength++;
      }
      else {
        break;
      }
    }

    return overlapLength;
  }

  public static String getBestOverlap(String name, String[] list) {
    // Returns the first item with the longest shared prefix, so earlier items win ties; it returns
    // null when the list is empty or no item shares even the first character. Example: "view:1"
    // against {"view:2", "x"} gives "view:2".
    String bestOverlap = null;
    int bestOverlapLength = 0;

    for (String item : list) {
      int overlapLength = getOverlapLength(name, item);

      if (bestOverlapLength < overlapLength) {
        bestOverlapLength = overlapLength;
        bestOverlap = item;
      }
    }

    return bestOverlap;
  }

  /**
   * Returns the CPU name currently shown by the views; it may be null before any solution is
   * added.
   */
  public static String getCurrentCPU() {
    return currentCPU;
  }

  private void cloneSolution(String newContext, SolutionInfo solInfo2Clone) {

    try {
      Solution sol2Clone = solInfo2Clone.getSolution();

      ConsolePrinter.print("Cloning " + sol2Clone.getName());

      // GraphAction.cloneSolution gets the source file path and file name, each with ".sol"
      // appended.
      String solAbsoluteName = sol2Clone.getAbsoluteName() + ".sol";
      Solution newSolution = GraphAction.cloneSolution(solAbsoluteName, (sol2Clone.getName() + ".sol"), sol2Clone);

      setGraphType(newSolution);
      // add to solution list
      addSolution(newSolution);

      setSolutionCpu(newSolution);

      SolutionBundle solutionBundle = solInfo2Clone.getSolutionBundle();

      // The first clone turns the original into a bundle whose view-holding solution is the
      // original; later clones join that existing bundle.
      if (solutionBundle == null) {
        solutionBundle = new SolutionBundle();
        solInfo2Clone.setSolutionBundle(solutionBundle);

        solutionBundle.add(sol2Clone);
        solutionBundle.setViewHoldingSolution(sol2Clone);

      }

      SolutionInfo newSolutionInfo = solInfoList.getSolutionInfo(newSolution);

      // When addSolution failed the clone has no registry entry, and then it is not added to the
      // bundle either.
      if (newSolutionInfo != null) {
        newSolutionInfo.setSolutionBundle(solutionBundle);

        solutionBundle.add(newSolution);

      }

      // The view holder may differ from sol2Clone when sol2Clone was already in a bundle; views
      // always come from the holder.
      Solution viewHoldingSolution = solInfo2Clone.getSolutionBundle().getViewHoldingSolution();

      String[] viewIDs = viewHoldingSolution.getViewModel().getViewIDs();

      String probeListName = "";
      for (String viewID : viewIDs) {

        IViewPart viewPart = PartManager.getViewPart(viewID);

        // Handle case where viewPart is null
        if (viewPart != null && viewPart instanceof PaneView) {
          PaneView paneView = (PaneView) viewPart;
          probeListName += paneView.getTitle();

          IPane newPane = paneView.getPaneInstance();

          String[] newSolViewIds = newSolution.getViewModel().getViewIDs();
          // The clone's view IDs differ from the holder's, so each view is paired with the clone
          // ID sharing the longest prefix, for example "graph.view:1" with "graph.view:7".
          String newSolutionBestMatchViewId = getBestOverlap(viewID, newSolViewIds);

          PaneInfo newSolPaneInfo = newSolution.getViewModel().getViewInfo(newSolutionBestMatchViewId)
                  .getPaneInfo(newSolutionBestMatchViewId);

          // Setting the page context before initPane attaches the new pane to the CPU page rather
          // than to the one the pane info had before.
          newSolPaneInfo.setPageContext(newContext);

          newSolPaneInfo.initPane(newPane);

          newPane.setID(newSolutionBestMatchViewId);

          newPane.init(paneView);

          newPane.loadProperties(newContext);

          ViewInfo viewInfo = viewHoldingSolution.getViewModel().getViewInfo(viewID);
          ArrayList<PaneInfo> PaneInfoColl = viewInfo.getPaneInfoColl();

          try {
            // Drop pane infos already registered for the new page context
            for (int i = PaneInfoColl.size() - 1; i >= 0; --i) {
              if (PaneInfoColl.get(i).getPageContext().equals(newContext)) {
                PaneInfoColl.remove(PaneInfoColl.get(i));
              }
            }
          }
          catch (Exception e) {
            e.printStackTrace();
          }

          // Add the pane info of the clone
          PaneInfoColl.add(newSolPaneInfo);

          // The new page is shown, and the core refresh button is then removed from both toolbars
          // so that only the graph refresh stays.
          paneView.activatePageContext(newContext);
          initializeMainBars(paneView.getViewSite().getActionBars());
          initializeSubBars(paneView.getSubActionBars());

        } // end of if viewPart is null
        else {
          ConsolePrinter.print("----->Could not find paneView for viewID");
        }

      } // end of foreach viewId

      // Register the probe point for the new solution
      if (!containsSolutionProbeEntry(newSolution) && probeListName != null && probeListName.length() != 0) {
        getCpu().registerView(probeListName, new GraphIDECPUProbeListener(newSolution));

        addSolutionProbeEntry(newSolution, probeListName);
        IDECPU cpu = getCpu();

        registerEndRefreshForViews(newSolution, new EndRefreshListener(cpu));
        DataModel dm = newSolution.getDataModel();

        CCSGraphsJtagDataSource ccsGraphSource = (CCSGraphsJtagDataSource) dm
                .findProcessorByName("CCSGraphsJtagDataSource");

        // beginRefresh followed by the halted code (2) makes the new clone's graph fill at once
        // instead of waiting for the next halt.
        cpu.beginRefresh();
        ccsGraphSource.targetEventReceived(2, false);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  } // cloneSolution

  private void initializeMainBars(IActionBars actionBars) {
    // Removes the core refresh contribution by ID; update(false) updates the toolbar without
    // forcing every item to be rebuilt.
    IToolBarManager mainToolBarManager = actionBars.getToolBarManager();
    mainToolBarManager.remove("com.ti.dvt.ui.views.core.refresh");
    mainToolBarManager.update(false);
  }

  private void initializeSubBars(SubActionBars subBars) {
    // Same removal for the view's sub action bars, which keep a toolbar of their own.
    IToolBarManager mainToolBarManager = subBars.getToolBarManager();
    mainToolBarManager.remove("com.ti.dvt.ui.views.core.refresh");
    mainToolBarManager.update(false);
  }

  private static void setGraphType(Solution clonedSolution) {

    DataModel dm = clonedSolution.getDataModel();
    SingleDualTimeCCSGraphDecoder ccsGraphDecoder = null;
    FFTCCSGraphDecoder fftGraphDecoder = null;
    boolean fftSol = false;

    String solutionName = clonedSolution.getName();
    if (solutionName.startsWith("fft")) {
      fftSol = true;
    }

    // CCSGraphsJtagDataSource
    CCSGraphsJtagDataSource ccsGraphSource = (CCSGraphsJtagDataSource) dm
            .findProcessorByName("CCSGraphsJtagDataSource");

    if (ccsGraphSource == null) {
      ConsolePrinter.print("Solution does not contain 'ccsGraphSource'. It may be corrupt");
    }

    if (fftSol) {
      // FFTCCSGraphDecoder
      fftGraphDecoder = (FFTCCSGraphDecoder) dm.findProcessorByName("FFTCCSGraphDecoder");
      if (fftGraphDecoder == null) {
        ConsolePrinter.print("Solution does not contain 'fftGraphDecoder'. It may be corrupt");
      }
    }
    else {
      // SingleDualTimeCCSGraphDecoder
      ccsGraphDecoder = (SingleDualTimeCCSGraphDecoder) dm.findProcessorByName("SingleDualTimeCCSGraphDecoder");
      if (ccsGraphDecoder == null) {
        ConsolePrinter.print("Solution does not contain 'ccsGraphDecoder'. It may be corrupt");
      }
    }

    // GraphScaleDecoder
    GraphScaleDecoder scaleDecoder = (GraphScaleDecoder) dm.findProcessorByName("GraphScaleDecoder");

    if (scaleDecoder == null) {
      ConsolePrinter.print("Solution does not contain 'GraphScaleDecoder'. It may be corrupt");
    }

    CircularBuffer circularBuffer = (CircularBuffer) dm.findProcessorByName("CircularBuffer");

    if (circularBuffer == null) {
      ConsolePrinter.print("Solution does not contain 'CircularBuffer'. It may be corrupt");
    }

    String graphType = null;
    if (solutionName.startsWith("singletime")) {
      graphType = IGraphEnums.graph_name[IGraphEnums.GraphType.SINGLE_TYPE.ordinal()];

    }
    else if (solutionName.startsWith("dualtime")) {
      graphType = IGraphEnums.graph_name[IGraphEnums.GraphType.DUAL_TIME.ordinal()];

    }
    else if (solutionName.startsWith("fftMagnitude") && !solutionName.startsWith("fftMagnitudePhase")) {
      graphType = IGraphEnums.graph_name[IGraphEnums.GraphType.FFT_MAGNITUDE.ordinal()];

    }
    else if (solutionName.startsWith("fftMagnitudePhase")) {
      graphType = IGraphEnums.graph_name[IGraphEnums.GraphType.FFT_MAGNITUDE_PHASE.ordinal()];

    }
    else if (solutionName.startsWith("fftwaterfall")) {
      graphType = IGraphEnums.graph_name[IGraphEnums.GraphType.FFT_WATERFALL.ordinal()];

    }
    else if (solutionName.startsWith("fftComplex")) {
      graphType = IGraphEnums.graph_name[IGraphEnums.GraphType.FFT_COMPLEX.ordinal()];
    }
    else {
      ConsolePrinter.print("------------------Not a graph solution---------");
    }

    ccsGraphSource.setGraphType(graphType);
    if (fftSol) {
      fftGraphDecoder.setGraphType(graphType);
    }
    else {
      ccsGraphDecoder.setGraphType(graphType);
    }

    scaleDecoder.setGraphType(graphType);

  } // setGraphType

  private void setIDECPUandRefresh(Solution targetSol) {

    CCSGraphsJtagDataSource ccsGraphSource = (CCSGraphsJtagDataSource) targetSol.getDataModel().findProcessorByName(
            "CCSGraphsJtagDataSource");

    if (ccsGraphSource == null) {
      ConsolePrinter.print("Solution does not contain 'ccsGraphSource'. It may be corrupt");
    }

    ccsGraphSource.setCpu(MultiSessionHelper.getCurrentIDECPU());
    ccsGraphSource.targetEventReceived(5, false);
  }

  private void setIDECPU(Solution targetSol) {

    CCSGraphsJtagDataSource ccsGraphSource = (CCSGraphsJtagDataSource) targetSol.getDataModel().findProcessorByName(
            "CCSGraphsJtagDataSource");

    if (ccsGraphSource == null) {
      ConsolePrinter.print("Solution does not contain 'ccsGraphSource'. It may be corrupt");
    }

    ccsGraphSource.setCpu(MultiSessionHelper.getCurrentIDECPU());
  }

  public static boolean solutionSharesView(Solution sol) {
    // Returns false only when the solution is in a bundle with more than one member; an untracked
    // or unbundled solution gives true.
    SolutionInfo solInfo = solInfoList.getSolutionInfo(sol);
    if (solInfo != null && solInfo.getSolutionBundle() != null) {
      if (solInfo.getSolutionBundle().size() > 1) {
        return false;
      }
      else {
        return true;
      }
    }
    return true;
  }

  public static SolutionInfo getSolutionInfo(Solution sol) {
    return solInfoList.getSolutionInfo(sol);
  }

  /**
   * Raw map from a solution to the probe name registered with the IDECPU. The registration paths
   * add entries, while partClosed and CPU removal remove them; getSolutionProbeEntry casts the
   * stored value to String.
   */
  static HashMap solution_to_probe_map = new HashMap();

  public static String getSolutionProbeEntry(Solution graphSolution) {
    return (String) solution_to_probe_map.get(graphSolution);
  }

  public static void addSolutionProbeEntry(Solution graphSolution, String probeListName) {
    solution_to_probe_map.put(graphSolution, probeListName);
  }

  public static String deleteSolutionProbeEntry(Solution graphSolution) {
    // Returns the removed probe name, or null when the solution had none.
    return (String) solution_to_probe_map.remove(graphSolution);
  }

  public static boolean containsSolutionProbeEntry(Solution graphSolution) {

    return solution_to_probe_map.containsKey(graphSolution);

  }

  public static void saveMainSolutions(String pluginDirPath) {

    String savedSolutionsPath = pluginDirPath + File.separator + "savedSolutions" + File.separator;

    FileUtil.mkdir(savedSolutionsPath);

    int solutionCounter = 1;

    for (SolutionInfo solInfo : solInfoList) {

      // for each solution check if it is the main one
      if (SolutionHelper.isViewholdingSolutionInfo(solInfo)) {
        try {
          Solution sol = solInfo.getSolution();

          // save the solution in the savedSolutions folder
          String solutionPath = savedSolutionsPath + File.separator + solutionCounter;

          FileUtil.mkdir(solutionPath);
          solutionCounter++;

          sol.setPath(solutionPath);

          sol.save();
        }
        catch (FileNotFoundException e) {
          // A solution that cannot be written is skipped, and the next ones are still saved.
          e.printStackTrace();
        }

      }

    }

  }

  /**
   * Removes the loaded solutions whose views are all still hidden, so that
   * they are not kept.
   */
  public static void removeTrashSolutions() {

    ArrayList<SolutionInfo> trashSolutions = new ArrayList<SolutionInfo>();

    // for each SolutionInfo
    for (SolutionInfo solInfo : solInfoList) {

      Solution currentSol = solInfo.getSolution();
      if (listOfHiddenViewsPerSolution.get(currentSol) != null) {

        int numberOfNotRecoveredSolutionView = (int) listOfHiddenViewsPerSolution.get(currentSol).stream().filter(v -> !v.contributionsAdded).count();
        int numberofSolutionViews = solInfo.getSolution().getViewModel().getViewIDs().length;

        // if all views belonging to this solution are hidden
        // then we must not restore this solution
        if (numberOfNotRecoveredSolutionView == numberofSolutionViews) {
          trashSolutions.add(solInfo);
        }
      }
    }// end of for each "SolutionInfo"

    // for each trash SolutionInfo
    for (SolutionInfo trashSolInfo : trashSolutions) {
      // Entries are removed after the scan, because removing them during the for-each over
      // solInfoList would change the list being iterated.
      solInfoList.remove(trashSolInfo);
    }
  }

  /**
   * A view of a loaded solution that was not open at load time. contributionsAdded becomes true
   * once partVisible has connected it, and the RefreshActionInfo is shared with the solution's
   * other views.
   */
  static class ViewRecoverInfo {
    String viewID;

    SolutionHelper.RefreshActionInfo refreshActionInfo = null;

    boolean contributionsAdded = false;

    ViewRecoverInfo(String viewID, SolutionHelper.RefreshActionInfo refreshActionInfo) {
      this.viewID = viewID;
      this.refreshActionInfo = refreshActionInfo;
    }

  }

  /**
   * Filled by loadSavedSolutions, and read by partVisible and removeTrashSolutions.
   */
  private static HashMap<Solution, ArrayList<ViewRecoverInfo>> listOfHiddenViewsPerSolution = new HashMap<Solution, ArrayList<ViewRecoverInfo>>();

  /**
   * Source of suffixes for toolbar action IDs; it grows by one on each connectView2Solution call.
   */
  static int counter = Integer.MAX_VALUE - 1000;

  /**
   * One refresh-on-halt and one continuous-refresh action per loaded solution, created by the
   * first view connected and reused by the solution's other views.
   */
  static class RefreshActionInfo {
    Action refreshOnHaltAction = null;

    Action realTimeRefreshAction = null;
  }

  public static void loadSavedSolutions(final String pluginDirPath) {

    try {

      String savedSolutionsPath = pluginDirPath + File.separator + "savedSolutions";

      // This folder does not exist: the program never saved any solution before
      if (! FileUtil.fileExist(savedSolutionsPath)) return;
      
      String solDirs[] = FileUtil.getChildren(savedSolutionsPath);

      for (String solDir : solDirs) {

        String solutionPath = savedSolutionsPath + File.separator + solDir;

        String solFileNames[] = FileUtil.getChildren(solutionPath);
        
        
        // Only the first entry returned by getChildren is used; an empty folder or a name without
        // '.' is skipped.
        int index = solFileNames.length == 0 ? -1 : solFileNames[0].indexOf('.');
        if(index == -1) continue; //no .sol file found
        
        String solFileName = solFileNames[0].substring(0,index);

        String completeSolFileName = solutionPath + File.separator + solFileName + ".sol";

        // open one solution, loop through the views
        // and connect the opened ones to it
        ConsolePrinter.print("Loading solution: " + completeSolFileName);

        Solution sol = SolutionManager.getDefault().openSolution(completeSolFileName, true);

        // Solutions that fail to open or have no view model are skipped without being tracked.
        if (sol == null || sol.getViewModel() == null) {
          continue;
        }

        setGraphType(sol);

        String viewIDs[] = sol.getViewModel().getViewIDs();

        // page context of the first view
        String firstView = viewIDs[0];
        ViewInfo viewInfo = sol.getViewModel().getViewInfo(firstView);
        PaneInfo paneInfo = viewInfo.getPaneInfo(firstView);
        String pageContext = paneInfo.getPageContext();

        RefreshActionInfo refreshActionInfo = new RefreshActionInfo();
        for (String viewID : viewIDs) {

          // Check if the view is currently opened
          IViewPart viewPart = PartManager.getViewPart(viewID);

          // A view that is not open yet is recorded, and partVisible connects it when it appears.
          if (viewPart == null) {

            if (listOfHiddenViewsPerSolution.get(sol) == null) {
              // create the empty list of views for this solution
              ArrayList<ViewRecoverInfo> listOfViews = new ArrayList<ViewRecoverInfo>();
              listOfHiddenViewsPerSolution.put(sol, listOfViews);
            }

            ViewRecoverInfo viewRecoverInfo = new ViewRecoverInfo(viewID, refreshActionInfo);
            (listOfHiddenViewsPerSolution.get(sol)).add(viewRecoverInfo);

          }

          // if the view is opened, then connect it to the solution
          if (viewPart != null) {
            connectView2Solution(sol, viewPart, refreshActionInfo);
          }

        } // for each view

        // Registered with its page context and the restored flag; handleCpuChangeEvent looks for
        // that flag when deciding whether to clone for another CPU.
        solInfoList.add(sol, pageContext, true);
        pendingProbePointRegistrationSolutionList.add(sol);

      }
    } // try
    catch (RuntimeException e) {
      e.printStackTrace();
    }

  } // loadSavedSolutions()

  private static void connectView2Solution(Solution sol, IViewPart viewPart,
          RefreshActionInfo refreshActionInfo) {

    // The page context is taken from the first view of the solution
    String[] viewIDs = sol.getViewModel().getViewIDs();
    String firstView = viewIDs[0];
    ViewInfo viewInfo = sol.getViewModel().getViewInfo(firstView);
    PaneInfo paneInfo = viewInfo.getPaneInfo(firstView);
    String pageContext = paneInfo.getPageContext();
    
    ArrayList<PaneInfo> PaneInfoColl = viewInfo.getPaneInfoColl();

    // Only index 0 is kept, and removal runs backwards; with 3 entries it removes index 2 and then
    // index 1.
    int size = PaneInfoColl.size();
    if (size > 1) {
      try {

        // Get rid of the extra paneinfos
        for (int i = size - 1; i >= 1; --i) {
            PaneInfoColl.remove(i);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    PaneView paneView = (PaneView) viewPart;

    // The compound ID is the key this code uses to find the view in the solution's view model.
    String viewID = PartManager.getCompoundID(viewPart);

    // Increment the view title from the viewInfo
    String newTitle = hookupView2Solution(sol, viewID, paneView, pageContext);

    String probeListName = newTitle;
    System.out.println("probeListName=" + probeListName);

    // counter++ uses the value and then increments it, so with counter N the refresh action gets N
    // and the following actions get N+1.
    Action graphRefreshAction = SolutionHelper.createRefreshAction(viewID + "Refresh" + counter++, paneView);

    // These two actions exist once per solution, so every view of that solution shares their
    // checked state and the same data source toggle.
    if (refreshActionInfo.refreshOnHaltAction == null) {
      refreshActionInfo.refreshOnHaltAction = SolutionHelper.createRefreshOnHaltAction(viewID + "Refresh" + counter,
              paneView);
    }

    if (refreshActionInfo.realTimeRefreshAction == null) {
      refreshActionInfo.realTimeRefreshAction = SolutionHelper.createRealTimeRefreshAction(viewID + ".realTimeRefresh"
              + counter, paneView);
    }

    Action solutionResetAction = SolutionHelper.createResetAction(viewID + "Reset" + counter, paneView);
    Action graphPropertiesAction = SolutionHelper.createShowGraphPropertiesAction(viewID + "graphProperties" + counter,
            paneView);

    ConsolePrinter.print("Adding actions to the toolbar of viewID=" + viewID);

    // The core refresh is removed from the sub action bars as well as from the main toolbar, so
    // neither one shows it next to the graph refresh.
    paneView.getSubActionBars().getToolBarManager().remove("com.ti.dvt.ui.views.core.refresh");
    paneView.getSubActionBars().getToolBarManager().update(false);

    IActionBars bars = viewPart.getViewSite().getActionBars();
    IToolBarManager mainToolbarMgr = bars.getToolBarManager();

    ConsolePrinter.print("removing " + "com.ti.dvt.ui.views.core.refresh");
    mainToolbarMgr.remove("com.ti.dvt.ui.views.core.refresh");

    // Group the graph actions under a graph marker group
    Separator graphSeparator = new Separator("Graph");
    // The separator goes before the "data.group" marker, so the view's toolbar must already
    // contain that group.
    mainToolbarMgr.insertBefore("data.group", graphSeparator);
    mainToolbarMgr.appendToGroup("Graph", graphRefreshAction);
    mainToolbarMgr.appendToGroup("Graph", refreshActionInfo.refreshOnHaltAction);
    mainToolbarMgr.appendToGroup("Graph", refreshActionInfo.realTimeRefreshAction);

    mainToolbarMgr.appendToGroup("Graph", solutionResetAction);

    mainToolbarMgr.appendToGroup("Graph", graphPropertiesAction);

    mainToolbarMgr.update(false);

    // Records the view so that viewHasGraphButtons reports it and removeSolution can clear it.
    addViewHasGraphButtons(viewID);

  }// connectView2Solution

  public static boolean isViewholdingSolutionInfo(SolutionInfo solInfo) {
    // True for an unbundled solution or for a bundle's view holder; false for null and for clones.
    if (solInfo == null) {
      return false;
    }

    if ((solInfo.getSolutionBundle() != null)
            && (solInfo.getSolution() != solInfo.getSolutionBundle().getViewHoldingSolution())) {
      return false;
    }

    return true;
  }

  private static String hookupView2Solution(Solution sol, String theViewID, PaneView paneView, String pageContext) {

    String viewTitleFromSavedSolution = sol.getViewModel().getViewInfo(theViewID).getTitle();

    String newTitle = GraphPropertiesModalView.ViewCounterManager.addCounter2Title(viewTitleFromSavedSolution);

    paneView.setViewTitle(newTitle);

    paneView.setSolutionBased(true);

    IPane pane = null;

    if (paneView.getCurrentPageContext().equals(pageContext)) {
      pane = paneView.getPane();
    }
    else {
      pane = paneView.getPaneInstance();
    }

    PaneInfo paneInfo = sol.getViewModel().getViewInfo(theViewID).getPaneInfo(theViewID);
    ConsolePrinter.print("shareASolutionView--->Page context = " + paneInfo.getPageContext());
    paneInfo.initPane(pane);

    pane.setID(theViewID); // use view id as pane
    // id
    pane.init(paneView);

    pane.loadProperties(pageContext);

    paneView.activatePageContext(pageContext);
    return newTitle;
  }

  /* Part Events */
  public void partActivated(IWorkbenchPartReference partRef) {
  }

  public void partBroughtToTop(IWorkbenchPartReference partRef) {
  }

  /**
   * Closing a solution-backed PaneView deregisters its probe point and closes the solution's whole
   * bundle together with the views; other parts, and any close during shutdown, are ignored.
   */
  public void partClosed(IWorkbenchPartReference partRef) {

    if (GraphVisualizationPlugin.isPreShutdown()) return;

    IWorkbenchPart part = partRef.getPart(false);

    // We only check closing of PaneView parts
    if (!(part instanceof PaneView)) {
      return;
    }

    PaneView paneview = (PaneView) part;

    String closedViewID = PartManager.getCompoundID(paneview);
    ConsolePrinter.print("SolutionHelper: PaneView CLOSED: " + closedViewID);

    // The cached part is dropped first so that later lookups by this ID do not return the closed
    // view.
    PartManager.removeCachedViewPart(closedViewID);

    Solution sol = solInfoList.getViewSolution(closedViewID);
    if (sol != null) {

      try {
        // deleteSolutionProbeEntry runs before deRegisterView is invoked, so the mapping is gone
        // even when there is no CPU or deregistration throws; those exceptions are ignored.
        getCpu().deRegisterView(deleteSolutionProbeEntry(sol));
      }
      catch (RuntimeException e) {
      }

      closeViewSolutions(sol, true);
    }

  }

  public void partDeactivated(IWorkbenchPartReference partRef) {
  }

  /**
   * Only the visibility flag on the PaneView changes; the solution stays registered.
   */
  public void partHidden(IWorkbenchPartReference partRef) {

    if (GraphVisualizationPlugin.isPreShutdown()) return;

    IWorkbenchPart part = partRef.getPart(false);

    // We only handle PaneView parts
    if (!(part instanceof PaneView)) {
      return;
    }

    PaneView paneview = (PaneView) part;
    paneview.setPartVisible(false);
  }

  public void partInputChanged(IWorkbenchPartReference partRef) {
  }

  public void partOpened(IWorkbenchPartReference partRef) {
  }

  /**
   * Marks the view visible and connects it to any loaded solution that recorded it as hidden, at
   * most once per recorded view.
   */
  public void partVisible(IWorkbenchPartReference partRef) {
    if (GraphVisualizationPlugin.isPreShutdown()) return;

    IWorkbenchPart part = partRef.getPart(false);

    // We only handle PaneView parts
    if (!(part instanceof PaneView)) {
      return;
    }

    PaneView paneview = (PaneView) part;
    paneview.setPartVisible(true);
    String viewID = PartManager.getCompoundID(paneview);

    for (Solution sol : SolutionHelper.listOfHiddenViewsPerSolution.keySet()) {

      ArrayList<ViewRecoverInfo> array = listOfHiddenViewsPerSolution.get(sol);

      for (ViewRecoverInfo viewRecoverInfo : array) {

        if (viewRecoverInfo.viewID.equals(viewID)) {

          // if this view is contained in a solution
          // AND if the contributed items have not been appended yet
          if (viewRecoverInfo.contributionsAdded == false) {
            connectView2Solution(sol, paneview, viewRecoverInfo.refreshActionInfo);

            // Mark this view as done so the contribution (refresh action, etc) are not appended
            // again
            array.get(array.indexOf(viewRecoverInfo)).contributionsAdded = true;

          } // end if
        } // end if
      } // end for

    } // end for

  }

  /**
   * At run time the action finds the solution shown for the current CPU. FFT solutions other than
   * "fftwaterfall" are reset first, and then the halted code (2) makes the source read again.
   */
  public static Action createRefreshAction(String id, final PaneView paneView) {
    Action graphRefreshAction = new Action() {
      // Set after the first run, so only the solution found on that first run gets an end-refresh
      // listener from this action.
      private boolean registered_endrefresh = false;

      public void run() {
        Solution targetSolution = findTargetSolution(paneView);
        if (targetSolution == null) {
          return;
        }

        IDataProcessor dp = targetSolution.getDataModel().findProcessorByName("CCSGraphsJtagDataSource");
        if (dp == null) {
          ConsolePrinter.print("Cannot find 'CCSGraphsJtagDataSource' source");
          return;
        }

        CCSGraphsJtagDataSource ccsGraphSource = (CCSGraphsJtagDataSource) dp;

        String solName = targetSolution.getName();

        if (solName.startsWith("fft")) {

          if (!(solName.equals("fftwaterfall"))) {
            ConsolePrinter.print("Reseting the solution & Refreshing");
            targetSolution.reset();

          }
        }
        else {
          ConsolePrinter.print("Refreshing: sending CPU_HALTED");
        }

        IDECPU cpu = getCpu();
        if (!registered_endrefresh) {
          registerEndRefreshForViews(targetSolution, new EndRefreshListener(cpu));
          registered_endrefresh = true;
        }
        ccsGraphSource.targetEventReceived(2, false);
      }

    };

    graphRefreshAction.setText("Refresh the Graph");
    graphRefreshAction.setToolTipText("Refresh");

    ImageDescriptor graphRefreshImage = ImageDescriptor.createFromFile(GraphVisualizationPlugin.class,
            "icons/refresh.gif");
    graphRefreshAction.setImageDescriptor(graphRefreshImage);
    graphRefreshAction.setId(id);

    return graphRefreshAction;
  } // createRefreshAction

  /**
   * Toggles the source's refresh-on-halt flag, passes the new value to the IDECPU under the
   * solution's probe name when one exists, and updates the button. It starts checked and labelled
   * "Stop Refresh On Halt".
   */
  public static Action createRefreshOnHaltAction(String id, final PaneView paneView) {
    Action refreshOnHaltAction = new Action() {
      public void run() {
        Solution targetSolution = findTargetSolution(paneView);
        if (targetSolution == null) {
          return;
        }

        IDataProcessor dp = targetSolution.getDataModel().findProcessorByName("CCSGraphsJtagDataSource");
        if (dp == null) {
          ConsolePrinter.print("Cannot find 'CCSGraphsJtagDataSource' source");
          return;
        }

        CCSGraphsJtagDataSource ccsGraphSource = (CCSGraphsJtagDataSource) dp;

        ccsGraphSource.getCpu();

        ccsGraphSource.setRefreshOnHalt(!ccsGraphSource.isRefreshOnHalt());

        String viewname = getSolutionProbeEntry(targetSolution);
        if (getCpu() != null && viewname != null) {
          getCpu().setHaltOnRefresh(viewname, ccsGraphSource.isRefreshOnHalt());
        }

        // The label is derived from the source's current flag rather than flipped here, so the
        // button and the source stay in agreement.
        synchRefreshOnHaltAction(this, ccsGraphSource);
      }
    };

    ImageDescriptor graphRefreshImage = ImageDescriptor.createFromFile(GraphVisualizationPlugin.class,
            "icons/refreshOnHalt.gif");
    refreshOnHaltAction.setImageDescriptor(graphRefreshImage);
    refreshOnHaltAction.setId(id);
    refreshOnHaltAction.setChecked(true);
    refreshOnHaltAction.setText("Stop Refresh On Halt");
    refreshOnHaltAction.setToolTipText("Stop Refresh On Halt");

    // Keep the action state in sync with the solution of the page
    // shown after a pane switch.
    paneView.addPaneSwitchingEventListener(new MultiPageView.PaneSwitchingEventListener() {
      public void onEvent(String pageContext) {
        Solution targetSolution = findTargetSolution(paneView);
        if (targetSolution == null) {
          return;
        }

        IDataProcessor dp = targetSolution.getDataModel().findProcessorByName("CCSGraphsJtagDataSource");
        if (dp == null) {
          ConsolePrinter.print("Cannot find 'CCSGraphsJtagDataSource' source");
          return;
        }

        CCSGraphsJtagDataSource ccsGraphSource = (CCSGraphsJtagDataSource) dp;

        synchRefreshOnHaltAction(refreshOnHaltAction, ccsGraphSource);
      }

    });

    return refreshOnHaltAction;
  }

  /**
   * Toggles continuous refresh on the shown solution's source; synchRealTimeRefreshAction then
   * starts or stops its timer. It starts unchecked.
   */
  public static Action createRealTimeRefreshAction(String id, final PaneView paneView) {
    final Action realTimeRefreshAction = new Action() {

      public void run() {
        Solution targetSolution = findTargetSolution(paneView);
        if (targetSolution == null) {
          return;
        }

        IDataProcessor dp = targetSolution.getDataModel().findProcessorByName("CCSGraphsJtagDataSource");
        if (dp == null) {
          ConsolePrinter.print("Cannot find 'CCSGraphsJtagDataSource' source");
          return;
        }

        CCSGraphsJtagDataSource ccsGraphSource = (CCSGraphsJtagDataSource) dp;

        ccsGraphSource.getCpu();

        ccsGraphSource.setRealTimeRefreshAction(!ccsGraphSource.isRealTimeRefreshAction());

        synchRealTimeRefreshAction(this, ccsGraphSource);

        // Read the target's accessibility once until the next
        // disconnect; the interval listener is added only once.
        if (!realTimeRefreshInitialized) {
          initializeNewRefreshTask(ccsGraphSource);
          realTimeRefreshInitialized = true;
          ConsolePrinter.print("RefreshTask and refreshTimer initialized-------------------");
        }

      }

    };

    ImageDescriptor graphRefreshImage = ImageDescriptor.createFromFile(GraphVisualizationPlugin.class,
            "icons/realTimeRefresh.gif");
    realTimeRefreshAction.setImageDescriptor(graphRefreshImage);
    realTimeRefreshAction.setId(id);
    realTimeRefreshAction.setChecked(false);
    realTimeRefreshAction.setText("Enable Continuous Refresh");
    realTimeRefreshAction.setToolTipText("Enable Continuous Refresh");

    // Keep the action state in sync with the solution of the page
    // shown after a pane switch.
    paneView.addPaneSwitchingEventListener(new MultiPageView.PaneSwitchingEventListener() {
      public void onEvent(String pageContext) {
        Solution targetSolution = findTargetSolution(paneView);
        if (targetSolution == null) {
          return;
        }

        IDataProcessor dp = targetSolution.getDataModel().findProcessorByName("CCSGraphsJtagDataSource");
        if (dp == null) {
          ConsolePrinter.print("Cannot find 'CCSGraphsJtagDataSource' source");
          return;
        }

        CCSGraphsJtagDataSource ccsGraphSource = (CCSGraphsJtagDataSource) dp;
        synchRealTimeRefreshAction(realTimeRefreshAction, ccsGraphSource);
      }

    });

    return realTimeRefreshAction;

  }// createRealTimeRefreshAction

  /**
   * Clears the shown solution's data through Solution.reset() and leaves the CPU and the timers
   * unchanged.
   */
  public static Action createResetAction(String id, final PaneView paneView) {
    Action graphResetAction = new Action() {
      public void run() {
        Solution targetSolution = findTargetSolution(paneView);
        if (targetSolution == null) {
          return;
        }

        ConsolePrinter.print("Reseting  the solution");

        targetSolution.reset();
      }
    };
    graphResetAction.setText("Reset the Graph");
    graphResetAction.setToolTipText("Reset the Graph");

    ImageDescriptor graphResetImage = ImageDescriptor.createFromFile(GraphVisualizationPlugin.class,
            "icons/delete_all.gif");
    graphResetAction.setImageDescriptor(graphResetImage);
    graphResetAction.setId(id);

    return graphResetAction;
  } // createResetAction

  /**
   * Picks the properties model and dialog from the solution name prefix, in the same order as
   * setGraphType, and opens the dialog for the solution shown in this view.
   */
  public static Action createShowGraphPropertiesAction(String id, final PaneView paneView) {
    Action graphPropertiesAction = new Action() {
      public void run() {
        Solution targetSolution = findTargetSolution(paneView);
        if (targetSolution == null) {
          return;
        }

        ConsolePrinter.print("Opening the Graph Properties view");

        IGraphProperties graphProperties = null;
        GraphPropertiesModalView graphPropertiesModalView = null;

        String solutionName = targetSolution.getName();

        if (solutionName.startsWith("singletime")) {
          graphProperties = new SingleTimeFrequencyGraphProperties(targetSolution);
          graphPropertiesModalView = new SingleTimeFrequencyGraphPropertiesModalView();

        }
        else if (solutionName.startsWith("dualtime")) { // dual time graph
          graphProperties = new DualTimeGraphProperties(targetSolution);
          graphPropertiesModalView = new DualTimeGraphPropertiesModalView();
        }

        else if (solutionName.startsWith("fftMagnitude") && !solutionName.startsWith("fftMagnitudePhase")) {
          graphProperties = new FFTMagnitudeGraphProperties(targetSolution);
          graphPropertiesModalView = new FFTMagnitudeGraphPropertiesModalView();
        }
        else if (solutionName.startsWith("fftMagnitudePhase")) {
          graphProperties = new FFTMagnitudePhaseGraphProperties(targetSolution);
          graphPropertiesModalView = new FFTMagnitudePhaseGraphPropertiesModalView();

        }
        else if (solutionName.startsWith("fftwaterfall")) {
          graphProperties = new FFTWaterfallGraphProperties(targetSolution);
          graphPropertiesModalView = new FFTWaterfallGraphPropertiesModalView();

        }
        else if (solutionName.startsWith("fftComplex")) {
          graphProperties = new ComplexFFTGraphProperties(targetSolution);
          graphPropertiesModalView = new ComplexFFTGraphPropertiesModalView();
        }

        graphPropertiesModalView.showGraphProp(targetSolution, false, graphProperties);

      }
    };
    graphPropertiesAction.setText("Show Graph Properties");
    graphPropertiesAction.setToolTipText("Show The Graph Properties");

    ImageDescriptor graphPropertiesImage = ImageDescriptor.createFromFile(GraphVisualizationPlugin.class,
            "icons/properties.gif");
    graphPropertiesAction.setImageDescriptor(graphPropertiesImage);
    graphPropertiesAction.setId(id);

    return graphPropertiesAction;

  } // createShowGraphPropertiesAction

  // find the solution corresponding to the paneView that the refresh
  // action exists
  public static Solution findTargetSolution(PaneView paneView) {
    // Looks up the view's pane for the current CPU name, takes that pane's view model, and returns
    // the first SolutionManager solution whose view model is that same object. It returns null
    // when the view has no page for this CPU or no solution matches.
    SolutionManager sm = SolutionManager.getDefault();
    PaneInfo paneinfo = paneView.getPaneInfo(getCpuName());
    if (paneinfo == null) {
      return null;
    }

    String solViewID = paneinfo.getID();

    ViewModel viewModel = ViewManager.getDefault().getViewModel(solViewID);
    int solCount = sm.getNumSolution();

    // Find the solution owning this view model
    Solution targetSolution = null;
    Solution tempSol = null;
    for (int i = 0; i < solCount && targetSolution == null; ++i) {
      tempSol = sm.getSolution(i);
      if (viewModel == tempSol.getViewModel()) {
        targetSolution = tempSol;
      }
    }

    return targetSolution;

  } // findTargetSolution()

  // Updates the refresh on halt action to the state of the data source
  public static void synchRefreshOnHaltAction(Action refreshOnHaltAction, CCSGraphsJtagDataSource ccsGraphSource) {
    // Checked and "Stop Refresh On Halt" when the source refreshes on halt; unchecked and "Refresh
    // On Halt" otherwise.
    if (!ccsGraphSource.isRefreshOnHalt()) {
      refreshOnHaltAction.setChecked(false);
      refreshOnHaltAction.setText("Refresh On Halt");
      refreshOnHaltAction.setToolTipText("Refresh On Halt");

    }
    else {
      refreshOnHaltAction.setChecked(true);
      refreshOnHaltAction.setText("Stop Refresh On Halt");
      refreshOnHaltAction.setToolTipText("Stop Refresh On Halt");
    }

  }

  // Updates the continuous refresh action and the refresh timer to the
  // state of the data source
  public static void synchRealTimeRefreshAction(Action realTimeRefreshAction, CCSGraphsJtagDataSource ccsGraphSource) {
    // Disabling stops the timer; enabling reads the IDE's interval again each time and narrows it
    // to int for scheduling.
    if (!ccsGraphSource.isRealTimeRefreshAction()) {
      realTimeRefreshAction.setChecked(false);
      realTimeRefreshAction.setText("Enable Continuous Refresh");
      realTimeRefreshAction.setToolTipText("Enable Continuous Refresh");
      // Stop the refresh timer from scheduling refresh
      // tasks
      ccsGraphSource.setTimerDisabled();

    }
    else {
      realTimeRefreshAction.setChecked(true);
      realTimeRefreshAction.setText("Disable Continuous Refresh");
      realTimeRefreshAction.setToolTipText("Disable Continuous Refresh");

      ccsGraphSource.setTimerEnabled();

      long interval = IDEAdapterManager.getCurrentIDE().getProperties().getLong(
              IDEProperties.IDEPROPERTY_CONTINUOUS_REFRESH_GRAPH_VIEWS);

      ccsGraphSource.scheduleTimer((int) interval);
    }

  }// synchRealTimeRefreshAction

  /**
   * Only the first pane of the solution's first view gets the listener, and that pane must be a
   * GraphPane; any failure is printed and ignored.
   */
  public static void registerEndRefreshForViews(Solution graphSolution, EndRefreshListener erl) {
    try {
      String ids[] = graphSolution.getViewModel().getViewIDs();

      ((GraphPane) graphSolution.getViewModel().getViewInfo(ids[0]).getPaneInfo(0).getPane())
              .registerEndRefreshListener(erl);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Returns false when there is no current CPU.
   */
  public static boolean isTargetAccessible() {
    IDECPU idecpu = getCpu();

    if (idecpu != null) {
      return idecpu.isTargetAccessible();
    }
    else {
      return false;
    }
  }

  /**
   * Records target accessibility on every call. Only the first call adds an IDE property listener,
   * and that one listener passes continuous-refresh interval changes to every source in
   * ccsgraphdatasource_list.
   */
  private static void initializeNewRefreshTask(final CCSGraphsJtagDataSource ccsGraphSource) {

    targetAccessibility = isTargetAccessible();

    IDEAdapterManager.getCurrentIDE().getProperties().getLong(
            IDEProperties.IDEPROPERTY_CONTINUOUS_REFRESH_GRAPH_VIEWS);

    // Pass interval changes on to all known data sources; one listener serves them all
    if (refreshIntervalListenerAdded) {
      return;
    }
    refreshIntervalListenerAdded = true;
    IDEAdapterManager.getCurrentIDE().getProperties().addEventListener(
            new IDEProperties.IIDEPropertyEventListener() {

              public void onIDEPropertyChangeEvent(String property, Object newValue) {
                if (property.equals(IDEProperties.IDEPROPERTY_CONTINUOUS_REFRESH_GRAPH_VIEWS)) {
                  // The new value must be a numeric String; Long.parseLong throws
                  // NumberFormatException otherwise.
                  long interval = Long.parseLong((String) newValue);

                  ccsgraphdatasource_list.keySet();

                  // The keys are copied to an array first, so the sources changed while the loop
                  // runs do not affect iteration.
                  CCSGraphsJtagDataSource source[] = ccsgraphdatasource_list.keySet()
                          .toArray(new CCSGraphsJtagDataSource[0]);

                  for (int i = 0; i < source.length; ++i)
                    source[i].timerIntervalChanged((int) interval);
                }
              }
            });

  }// initializeNewRefreshTask

} // SolutionHelper
