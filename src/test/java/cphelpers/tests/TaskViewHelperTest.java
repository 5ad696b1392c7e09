/*
 * Tests the Tasks view helper's priority and resource filters against a project with a
 * high-priority task on a.txt and a normal-priority task on b.txt. Each step sets a filter and
 * reads it back through the helper. It then checks how many of the two tasks the view lists.
 */
package cphelpers.tests;

import static org.junit.Assert.assertEquals;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.views.markers.CPTaskViewHelper;
import org.eclipse.ui.views.markers.internal.CPMarkerViewHelper;
import org.eclipse.ui.views.markers.internal.TaskView;
import org.junit.Before;
import org.junit.Test;

public class TaskViewHelperTest {
	private IProject project;

	private TaskView view;

	@Before
	public void highAndNormalTasks() throws Exception {
		project = Fixture.project("tasks", "a.txt", "b.txt");
		Fixture.marker(project.getFile("a.txt"), IMarker.TASK, IMarker.PRIORITY, IMarker.PRIORITY_HIGH);
		Fixture.marker(project.getFile("b.txt"), IMarker.TASK, IMarker.PRIORITY, IMarker.PRIORITY_NORMAL);
		// The cast throws ClassCastException if the task list id opens anything other than
		// TaskView.
		view = (TaskView) Fixture.show(IPageLayout.ID_TASK_LIST);
	}

	@Test
	public void priorityFilterDecidesWhatTheViewListsAndOffKeepsTheMask() {
		// The high mask drops b.txt's normal task, leaving 1 of 2.
		CPTaskViewHelper.setPriorityFilter(view, CPTaskViewHelper.PRIORITY_MASK_HIGH);
		assertEquals(CPTaskViewHelper.PRIORITY_MASK_HIGH, CPTaskViewHelper.getPriorityFilter(view));
		assertEquals(1, Fixture.listed(view));

		CPTaskViewHelper.setPriorityFilter(view, CPTaskViewHelper.PRIORITY_MASK_OFF);
		assertEquals(CPTaskViewHelper.PRIORITY_MASK_OFF, CPTaskViewHelper.getPriorityFilter(view));
		// Off keeps the high mask stored in the underlying task filter while both tasks list
		// again.
		assertEquals(CPTaskViewHelper.PRIORITY_MASK_HIGH, CPMarkerViewHelper.getTaskFilter(view).getPriority());
		assertEquals(2, Fixture.listed(view));
	}

	@Test
	public void resourceFilterFollowsTheSelectedResource() throws Exception {
		CPTaskViewHelper.setResourceFilter(view, CPTaskViewHelper.RESOURCE_SELECTED_ONLY);
		assertEquals(CPTaskViewHelper.RESOURCE_SELECTED_ONLY, CPTaskViewHelper.getResourceFilter(view));
		// Under selected-only, selecting a.txt leaves its high task, 1 of 2.
		Fixture.selectInNavigator(project.getFile("a.txt"));
		assertEquals(1, Fixture.listed(view));

		// Any resource brings b.txt's task back though a.txt is still selected.
		CPTaskViewHelper.setResourceFilter(view, CPTaskViewHelper.RESOURCE_ANY);
		assertEquals(2, Fixture.listed(view));
	}
}
