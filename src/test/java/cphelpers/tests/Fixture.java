package cphelpers.tests;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.markers.internal.CPMarkerViewHelper;
import org.eclipse.ui.views.markers.internal.MarkerView;
import org.eclipse.ui.views.navigator.ResourceNavigator;

/** Workspace input and views for the tests, which run on the workbench's UI thread. */
class Fixture {
	static final NullProgressMonitor MONITOR = new NullProgressMonitor();

	/** A new project holding the given files (a path may name a folder), in an otherwise empty workspace. */
	static IProject project(String name, String... files) throws CoreException {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		for (IProject old : root.getProjects()) {
			old.delete(true, true, MONITOR);
		}
		IProject project = root.getProject(name);
		project.create(MONITOR);
		project.open(MONITOR);
		for (String path : files) {
			IFile file = project.getFile(path);
			if (file.getParent() instanceof IFolder && !file.getParent().exists()) {
				((IFolder) file.getParent()).create(true, true, MONITOR);
			}
			file.create(new ByteArrayInputStream(path.getBytes()), true, MONITOR);
		}
		return project;
	}

	static IMarker marker(IResource resource, String type, String attribute, int value) throws CoreException {
		IMarker marker = resource.createMarker(type);
		marker.setAttribute(attribute, value);
		marker.setAttribute(IMarker.MESSAGE, type + " on " + resource.getName());
		return marker;
	}

	static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	static IViewPart show(String id) throws PartInitException {
		IViewPart view = page().showView(id);
		settle();
		return view;
	}

	/** What the marker view lists once filterChanged has been called and the view has caught up. */
	static int listed(MarkerView view) {
		CPMarkerViewHelper.filterChanged(view);
		settle();
		return view.getCurrentMarkers().getItemCount();
	}

	/** Selects the resource in the Navigator, the part whose selection the marker views follow. */
	static void selectInNavigator(IResource resource) throws PartInitException {
		((ResourceNavigator) show(IPageLayout.ID_RES_NAV)).selectReveal(new StructuredSelection(resource));
		settle();
	}

	private static boolean working() {
		for (Job job : Platform.getJobManager().find(null)) {
			if (job.getState() != Job.SLEEPING) {
				return true;
			}
		}
		return false;
	}

	/** Runs the event loop until no job has been running or waiting for half a second: the views have caught up. */
	static void settle() {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + 20000;
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < 500 && System.currentTimeMillis() < end) {
			boolean dispatched = display.readAndDispatch();
			if (working()) {
				quietSince = System.currentTimeMillis();
			} else if (!dispatched) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
