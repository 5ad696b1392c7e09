/*
 * Checks CPMarkerViewHelper's types filter on the Problems and Tasks views, counting rows through
 * Fixture.listed, which calls filterChanged and waits for the view. Each test ends by putting back
 * the helper's constant for that view so later tests find its usual filter.
 */
package cphelpers.tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.views.markers.internal.CPMarkerViewHelper;
import org.eclipse.ui.views.markers.internal.MarkerView;
import org.junit.Test;

public class MarkerViewHelperTest {
	private static final String SPECIAL = "cphelpers.tests.special";

	@Test
	public void typesFilterBringsSubTypesAndAnUnknownIdAddsNothing() throws Exception {
		IFile file = Fixture.project("types", "a.txt").getFile("a.txt");
		Fixture.marker(file, IMarker.PROBLEM, IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
		Fixture.marker(file, SPECIAL, IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
		MarkerView view = (MarkerView) Fixture.show(IPageLayout.ID_PROBLEM_VIEW);

		CPMarkerViewHelper.setTypesFilter(view, new String[] { IMarker.PROBLEM, "no.such.type" });
		// Asking for the problem type also brings in SPECIAL, expected to be a subtype of it,
		// while the unknown id is dropped.
		assertEquals(new HashSet(Arrays.asList(IMarker.PROBLEM, SPECIAL)),
				new HashSet(Arrays.asList(CPMarkerViewHelper.getTypesFilter(view))));
		// Two rows: the error problem and the SPECIAL marker.
		assertEquals(2, Fixture.listed(view));

		CPMarkerViewHelper.setTypesFilter(view, new String[] { SPECIAL });
		assertArrayEquals(new String[] { SPECIAL }, CPMarkerViewHelper.getTypesFilter(view));
		assertEquals(1, Fixture.listed(view));

		CPMarkerViewHelper.setTypesFilter(view, new String[] { "no.such.type" });
		// With only an unknown id the filter comes back empty and nothing is listed.
		assertEquals(0, CPMarkerViewHelper.getTypesFilter(view).length);
		assertEquals(0, Fixture.listed(view));
		CPMarkerViewHelper.setTypesFilter(view, CPMarkerViewHelper.TYPES_PROBLEMS_ONLY);
	}

	@Test
	public void typesAllKeepsTheTasksViewShowingItsTasks() throws Exception {
		IFile file = Fixture.project("all", "a.txt").getFile("a.txt");
		Fixture.marker(file, IMarker.PROBLEM, IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
		Fixture.marker(file, IMarker.TASK, IMarker.PRIORITY, IMarker.PRIORITY_NORMAL);
		MarkerView view = (MarkerView) Fixture.show(IPageLayout.ID_TASK_LIST);

		CPMarkerViewHelper.setTypesFilter(view, CPMarkerViewHelper.TYPES_ALL);
		// Only one row although both markers exist, so TYPES_ALL on the Tasks view is not expected
		// to add the problem marker.
		assertEquals(1, Fixture.listed(view));
		CPMarkerViewHelper.setTypesFilter(view, CPMarkerViewHelper.TYPES_TASKS_ONLY);
	}
}
