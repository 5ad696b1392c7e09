package cphelpers.host;

import java.io.File;

import org.junit.runner.Description;
import org.junit.runner.Request;
import org.junit.runner.Runner;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.Suite.SuiteClasses;

/**
 * Runs the suite's classes inside the workbench: the launcher opens it with the test bundle
 * (target/test-classes) as the calling bundle, and each class is loaded from that bundle.
 */
public class InWorkbench extends Runner {
	private final Class<?> suite;

	public InWorkbench(Class<?> suite) {
		this.suite = suite;
	}

	public Description getDescription() {
		Description description = Description.createSuiteDescription(suite);
		for (Class<?> test : suite.getAnnotation(SuiteClasses.class).value()) {
			description.addChild(Request.aClass(test).getRunner().getDescription());
		}
		return description;
	}

	public void run(RunNotifier notifier) {
		try {
			if (Launcher.launch(new File("target/test-classes"), caller -> {
				for (Class<?> test : suite.getAnnotation(SuiteClasses.class).value()) {
					new BlockJUnit4ClassRunner(caller.loadClass(test.getName())).run(notifier);
				}
			})) {
				return;
			}
			notifier.fireTestFailure(new Failure(getDescription(), new AssertionError("the workbench run failed")));
		} catch (Exception e) {
			notifier.fireTestFailure(new Failure(getDescription(), e));
		}
	}
}
