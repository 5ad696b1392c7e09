/*
 * Drives the old Task List view through its helper's types, severity, priority and resource
 * filters and checks the title summary it shows. The single test puts two problem markers (error,
 * warning) and two task markers (high, normal priority) on a.txt and b.txt. Each filter step can
 * then be traced to a count out of 4. The message formats are replaced once, before any test,
 * because the view uses them when it opens.
 */
package cphelpers.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.ui.internal.views.tasklist.TaskListMessages;
import org.eclipse.ui.views.tasklist.CPTaskListHelper;
import org.eclipse.ui.views.tasklist.TaskList;
import org.junit.BeforeClass;
import org.junit.Test;

public class TaskListHelperTest {
	/**
	 * Eclipse 3.2.1's own Task List cannot open as shipped: its status and title messages use choice
	 * formats that its NLS.bind refuses (IllegalArgumentException in createPartControl). A caller that
	 * shows the view gives them plain forms first.
	 */
	@BeforeClass
	public static void plainMessages() {
		TaskListMessages.TaskList_statusSummaryVisible = "{0} items: {1}";
		TaskListMessages.TaskList_statusSummarySelected = "{0} items selected: {1}";
		TaskListMessages.TaskList_statusSummaryBreakdown = "{0} tasks, {1} errors, {2} warnings, {3} infos";
		TaskListMessages.TaskList_titleSummaryUnfiltered = "{0} items";
		TaskListMessages.TaskList_titleSummaryFiltered = "Filter matched {0} of {1} items";
	}

	/**
	 * Tells the view its filter changed and lets pending UI work finish. It then returns the
	 * content description, which carries the title summary built from the plain message forms
	 * above.
	 */
	private static String shown(TaskList view) {
		CPTaskListHelper.filterChanged(view);
		Fixture.settle();
		return view.getContentDescription();
	}

	@Test
	public void eachFilterDecidesWhatTheOldTaskListShows() throws Exception {
		IProject project = Fixture.project("tasklist", "a.txt", "b.txt");
		Fixture.marker(project.getFile("a.txt"), IMarker.PROBLEM, IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
		Fixture.marker(project.getFile("b.txt"), IMarker.PROBLEM, IMarker.SEVERITY, IMarker.SEVERITY_WARNING);
		Fixture.marker(project.getFile("a.txt"), IMarker.TASK, IMarker.PRIORITY, IMarker.PRIORITY_HIGH);
		Fixture.marker(project.getFile("b.txt"), IMarker.TASK, IMarker.PRIORITY, IMarker.PRIORITY_NORMAL);
		// The view is opened by the test bundle's own id; with no filter set, the unfiltered form
		// reads 4 items.
		TaskList view = (TaskList) Fixture.show("cphelpers.tests.oldTaskList");
		assertEquals("4 items", shown(view));

		// Problems only plus the error mask: of the two problems only a.txt's error passes, 1 of
		// 4. The types value is compared by identity.
		CPTaskListHelper.setTypesFilter(view, CPTaskListHelper.TYPES_PROBLEMS_ONLY);
		CPTaskListHelper.setSeverityFilter(view, CPTaskListHelper.SEVERITY_MASK_ERROR);
		assertSame(CPTaskListHelper.TYPES_PROBLEMS_ONLY, CPTaskListHelper.getTypesFilter(view));
		assertEquals(CPTaskListHelper.SEVERITY_MASK_ERROR, CPTaskListHelper.getSeverityFilter(view));
		assertEquals("Filter matched 1 of 4 items", shown(view));
		// Severity off while types stay on problems only lets both problems through, 2 of 4.
		CPTaskListHelper.setSeverityFilter(view, CPTaskListHelper.SEVERITY_MASK_OFF);
		assertEquals(CPTaskListHelper.SEVERITY_MASK_OFF, CPTaskListHelper.getSeverityFilter(view));
		assertEquals("Filter matched 2 of 4 items", shown(view));

		// Tasks only with the high mask keeps a.txt's high task alone, 1 of 4; the severity filter
		// was already switched off above.
		CPTaskListHelper.setTypesFilter(view, CPTaskListHelper.TYPES_TASKS_ONLY);
		CPTaskListHelper.setPriorityFilter(view, CPTaskListHelper.PRIORITY_MASK_HIGH);
		assertEquals(CPTaskListHelper.PRIORITY_MASK_HIGH, CPTaskListHelper.getPriorityFilter(view));
		assertEquals("Filter matched 1 of 4 items", shown(view));
		// Priority off and all types remove every narrowing, so the unfiltered form comes back.
		CPTaskListHelper.setPriorityFilter(view, CPTaskListHelper.PRIORITY_MASK_OFF);
		assertEquals(CPTaskListHelper.PRIORITY_MASK_OFF, CPTaskListHelper.getPriorityFilter(view));
		CPTaskListHelper.setTypesFilter(view, CPTaskListHelper.TYPES_ALL);
		assertEquals("4 items", shown(view));

		// Selected-only with a.txt selected keeps a.txt's error and high task, 2 of 4.
		CPTaskListHelper.setResourceFilter(view, CPTaskListHelper.RESOURCE_SELECTED_ONLY);
		assertEquals(CPTaskListHelper.RESOURCE_SELECTED_ONLY, CPTaskListHelper.getResourceFilter(view));
		Fixture.selectInNavigator(project.getFile("a.txt"));
		assertEquals("Filter matched 2 of 4 items", shown(view));
		// The resource filter is put back to any; nothing is asserted after it.
		CPTaskListHelper.setResourceFilter(view, CPTaskListHelper.RESOURCE_ANY);
	}
}
