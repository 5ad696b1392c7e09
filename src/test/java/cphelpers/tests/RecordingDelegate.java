/*
 * Records in static fields what the workbench hands a contributed action: each run's action id,
 * the latest selection and the latest active part. Tests read these after driving the UI.
 */
package cphelpers.tests;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowPulldownDelegate;

/** The delegate of the test bundle's contributed actions: it records what reaches it. */
public class RecordingDelegate implements IWorkbenchWindowPulldownDelegate, IObjectActionDelegate {
	/**
	 * The list is shared by every instance and nothing here clears it, so runs from earlier tests
	 * stay in it.
	 */
	static final List runs = new ArrayList();

	static IWorkbenchPart part;

	static ISelection selection;

	public void run(IAction action) {
		runs.add(action.getId());
	}

	public void selectionChanged(IAction action, ISelection newSelection) {
		selection = newSelection;
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		part = targetPart;
	}

	public Menu getMenu(Control parent) {
		// The pulldown gets a new empty menu on the given parent.
		return new Menu(parent);
	}

	public void init(IWorkbenchWindow window) {
	}

	public void dispose() {
	}
}
