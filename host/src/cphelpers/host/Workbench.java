package cphelpers.host;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.internal.ide.model.WorkbenchAdapterBuilder;

/**
 * The host's part inside Equinox, loaded from the calling bundle (which is compiled with it): opens
 * the 3.2.1 workbench in the resource perspective, runs the job on the UI thread, then closes it.
 */
public class Workbench {

	public static boolean run(final Runnable job) {
		SafeRunnable.setIgnoreErrors(true);
		final Display display = PlatformUI.createDisplay();
		final boolean[] ok = { false };
		PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
			public String getInitialWindowPerspectiveId() {
				return "org.eclipse.ui.resourcePerspective";
			}

			public void initialize(IWorkbenchConfigurer configurer) {
				WorkbenchAdapterBuilder.registerAdapters();
			}

			public IAdaptable getDefaultPageInput() {
				return ResourcesPlugin.getWorkspace().getRoot();
			}

			public void postStartup() {
				display.asyncExec(() -> {
					try {
						job.run();
						ok[0] = true;
					} catch (Throwable t) {
						t.printStackTrace();
					} finally {
						PlatformUI.getWorkbench().close();
					}
				});
			}
		});
		display.dispose();
		return ok[0];
	}
}
