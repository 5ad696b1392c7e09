/*
 * Builds a project named example holding src/Main.txt with an error problem marker and notes.txt
 * with a task marker, opens the Problems view, limits it to errors through the helper and prints
 * its filters. It then exports the project with CPZipFileOp to the zip path given as the first
 * argument. Only when the status is OK does it print each entry name. The workspace and view calls
 * run on the UI thread, where Launcher's job is run.
 */
package cphelpers.example;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.markers.CPProblemViewHelper;
import org.eclipse.ui.views.markers.internal.CPMarkerViewHelper;
import org.eclipse.ui.views.markers.internal.ProblemView;
import org.eclipse.ui.wizards.datatransfer.CPZipFileOp;

/**
 * A calling plug-in's use of the helpers, in the running workbench: a project with a problem and
 * a task marker, the Problems view set to errors only, and the project exported to a zip.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		NullProgressMonitor monitor = new NullProgressMonitor();
		// create fails on a project that already exists; the launcher gives each run a fresh
		// temporary workspace.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("example");
		project.create(monitor);
		project.open(monitor);
		// The src folder is made before Main.txt because creating a file does not create its
		// missing parent folder.
		project.getFolder("src").create(true, true, monitor);
		IFile main = project.getFile("src/Main.txt");
		main.create(new ByteArrayInputStream("main\n".getBytes()), true, monitor);
		IFile notes = project.getFile("notes.txt");
		notes.create(new ByteArrayInputStream("notes\n".getBytes()), true, monitor);

		IMarker problem = main.createMarker(IMarker.PROBLEM);
		problem.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
		problem.setAttribute(IMarker.MESSAGE, "Main is broken");
		IMarker task = notes.createMarker(IMarker.TASK);
		task.setAttribute(IMarker.MESSAGE, "Write the notes");

		ProblemView problems = (ProblemView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.showView("org.eclipse.ui.views.ProblemView");
		CPProblemViewHelper.setSeverityFilter(problems, CPProblemViewHelper.SEVERITY_MASK_ERROR);
		// filterChanged follows the setter, the same pairing Fixture.listed uses before counting a
		// marker view's rows.
		CPMarkerViewHelper.filterChanged(problems);
		System.out.println("Problems view severity filter: " + CPProblemViewHelper.getSeverityFilter(problems));
		System.out.println("Problems view resource filter: " + CPProblemViewHelper.getResourceFilter(problems));
		String[] types = CPMarkerViewHelper.getTypesFilter(problems);
		System.out.println("Problems view types: " + String.join(", ", types));

		CPZipFileOp export = new CPZipFileOp(null, new ArrayList(Collections.singletonList(project)), args[0]);
		export.run(monitor);
		System.out.println("Export status: " + export.getStatus());
		// For this project the entries would be example/.project, example/notes.txt and
		// example/src/Main.txt, going by the layout ExportOpTest expects.
		if (export.getStatus().isOK()) {
			ZipFile zip = new ZipFile(args[0]);
			for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
				System.out.println("  " + ((ZipEntry) entries.nextElement()).getName());
			}
			zip.close();
		}
	}
}
