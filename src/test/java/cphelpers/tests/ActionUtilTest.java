/*
 * Checks ActionUtil's two lookups against actions contributed by the test bundle.
 * getActionSetAction is expected to return working actions of push-button and pulldown style whose
 * run reaches RecordingDelegate. getObjectAction is expected to return an IObjectAction whose
 * applicability, text and id follow its contribution, and whose run hands the delegate the active
 * part and selection set on it. Both lookups return null for an unknown id.
 */
package cphelpers.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionUtil;
import org.eclipse.ui.actions.IObjectAction;
import org.junit.Before;
import org.junit.Test;

public class ActionUtilTest {
	@Before
	public void nothingRecorded() {
		// RecordingDelegate's fields are static and outlive a test, so the run list starts empty
		// each time.
		RecordingDelegate.runs.clear();
	}

	@Test
	public void actionSetActionsComeBackAsWorkingWorkbenchActions() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IAction plain = ActionUtil.getActionSetAction(window, "cphelpers.tests.plain");
		IAction pulldown = ActionUtil.getActionSetAction(window, "cphelpers.tests.pulldown");
		assertEquals(IAction.AS_PUSH_BUTTON, plain.getStyle());
		assertEquals(IAction.AS_DROP_DOWN_MENU, pulldown.getStyle());
		assertNotNull(pulldown.getMenuCreator());
		plain.run();
		pulldown.run();
		// Ids are recorded in run order, so the plain action's id comes first.
		assertEquals(Arrays.asList("cphelpers.tests.plain", "cphelpers.tests.pulldown"), RecordingDelegate.runs);
		assertNull(ActionUtil.getActionSetAction(window, "no.such.action"));
	}

	@Test
	public void objectActionFollowsItsContributionAndReachesItsDelegate() throws Exception {
		IProject project = Fixture.project("actions", "a.txt", "b.txt", "c.log");
		IFile file = project.getFile("a.txt");
		IObjectAction action = ActionUtil.getObjectAction("cphelpers.tests.objectAction");
		// The expected contribution accepts a single .txt file only: a .log file, two files or a
		// plain string are each refused.
		assertTrue(action.isApplicableTo(new StructuredSelection(file)));
		assertFalse(action.isApplicableTo(new StructuredSelection(project.getFile("c.log"))));
		assertFalse(action.isApplicableTo(new StructuredSelection(new Object[] { file, project.getFile("b.txt") })));
		assertFalse(action.isApplicableTo(new StructuredSelection("not a resource")));
		assertEquals("Object action", action.getText());
		assertEquals("cphelpers.tests.objectAction", action.getId());
		action.setActionDefinitionId("cphelpers.tests.command");
		assertEquals("cphelpers.tests.command", action.getActionDefinitionId());

		IViewPart part = Fixture.show(IPageLayout.ID_RES_NAV);
		// Part and selection are set before run so the delegate can be checked to have received
		// them, the selection being compared by equality.
		action.setActivePart(part);
		action.selectionChanged(part, new StructuredSelection(file));
		action.run();
		assertEquals(Arrays.asList("cphelpers.tests.objectAction"), RecordingDelegate.runs);
		assertSame(part, RecordingDelegate.part);
		assertEquals(new StructuredSelection(file), RecordingDelegate.selection);
		assertNull(ActionUtil.getObjectAction("no.such.action"));
	}
}
