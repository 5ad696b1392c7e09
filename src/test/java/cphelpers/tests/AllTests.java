package cphelpers.tests;

import org.junit.runner.RunWith;
import org.junit.runners.Suite.SuiteClasses;

import cphelpers.host.InWorkbench;

/** The one Surefire entry: the classes below run inside the workbench, from the test bundle. */
@RunWith(InWorkbench.class)
@SuiteClasses({ OpUtilsTest.class, ProblemViewHelperTest.class, TaskViewHelperTest.class, MarkerViewHelperTest.class, TaskListHelperTest.class, ExportOpTest.class, ExportPageTest.class, ActionUtilTest.class })
public class AllTests {
}
