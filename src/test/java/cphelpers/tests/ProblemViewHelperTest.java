/*
 * Tests that the Problems view helper's severity and resource filters change what the view lists.
 * The project holds an error marker on a.txt and a warning marker on b.txt. Each step sets a
 * filter through the helper and reads it back through the matching getter. It then checks the
 * listed count out of those two markers.
 */
package cphelpers.tests;

import static org.junit.Assert.assertEquals;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.views.markers.CPProblemViewHelper;
import org.eclipse.ui.views.markers.internal.CPMarkerViewHelper;
import org.eclipse.ui.views.markers.internal.ProblemView;
import org.junit.Before;
import org.junit.Test;

public class ProblemViewHelperTest {
	private IProject project;

	private ProblemView view;

	@Before
	public void errorAndWarning() throws Exception {
		project = Fixture.project("problems", "a.txt", "b.txt");
		// One error and one warning sit on different files, so the severity filter and the
		// resource filter can each cut the list from 2 to 1.
		Fixture.marker(project.getFile("a.txt"), IMarker.PROBLEM, IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
		Fixture.marker(project.getFile("b.txt"), IMarker.PROBLEM, IMarker.SEVERITY, IMarker.SEVERITY_WARNING);
		// The view opens after the markers exist; the cast throws ClassCastException if the
		// Problems view id opens anything other than ProblemView.
		view = (ProblemView) Fixture.show(IPageLayout.ID_PROBLEM_VIEW);
	}

	@Test
	public void severityFilterDecidesWhatTheViewListsAndOffKeepsTheMask() {
		// The error-only mask drops b.txt's warning, leaving 1 of 2.
		CPProblemViewHelper.setSeverityFilter(view, CPProblemViewHelper.SEVERITY_MASK_ERROR);
		assertEquals(CPProblemViewHelper.SEVERITY_MASK_ERROR, CPProblemViewHelper.getSeverityFilter(view));
		assertEquals(1, Fixture.listed(view));

		CPProblemViewHelper.setSeverityFilter(view, CPProblemViewHelper.SEVERITY_MASK_OFF);
		assertEquals(CPProblemViewHelper.SEVERITY_MASK_OFF, CPProblemViewHelper.getSeverityFilter(view));
		// Switching the filter off leaves the error mask stored in the underlying problem filter,
		// yet both markers list again. Off therefore disables the mask rather than clearing it.
		assertEquals(CPProblemViewHelper.SEVERITY_MASK_ERROR, CPMarkerViewHelper.getProblemFilter(view).getSeverity());
		assertEquals(2, Fixture.listed(view));
	}

	@Test
	public void resourceFilterFollowsTheSelectedResource() throws Exception {
		CPProblemViewHelper.setResourceFilter(view, CPProblemViewHelper.RESOURCE_SELECTED_ONLY);
		assertEquals(CPProblemViewHelper.RESOURCE_SELECTED_ONLY, CPProblemViewHelper.getResourceFilter(view));
		// With selected-only on, selecting b.txt leaves only its warning, 1 of 2.
		Fixture.selectInNavigator(project.getFile("b.txt"));
		assertEquals(1, Fixture.listed(view));

		// Back at any resource, both markers return even though b.txt is still selected.
		CPProblemViewHelper.setResourceFilter(view, CPProblemViewHelper.RESOURCE_ANY);
		assertEquals(2, Fixture.listed(view));
	}
}
