/*
 * Opens each export wizard page in a non-blocking WizardDialog over the workbench window, presses
 * Finish by sending a selection event to its button and checks the files written. A page built
 * from a CPFileSystemOp or CPZipFileOp model is expected to show the model's destination at the
 * head of the remembered history and its options in the check boxes. A page built from a selection
 * exports to whatever is typed into the destination combo. Controls are found by walking the
 * dialog shell's widget tree, and each test starts with fresh DialogSettings.
 */
package cphelpers.tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.wizards.datatransfer.WizardFileSystemResourceExportPage1;
import org.eclipse.ui.wizards.datatransfer.CPFileSystemOp;
import org.eclipse.ui.wizards.datatransfer.CPFileSystemOpTypePage;
import org.eclipse.ui.wizards.datatransfer.CPZipFileOp;
import org.eclipse.ui.wizards.datatransfer.CPZipFileOpTypePage;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportPageTest {
	/**
	 * Five remembered destinations: a page that puts the model's destination first is expected to
	 * keep five entries, dropping /r5.
	 */
	private static final String[] REMEMBERED = { "/r1", "/r2", "/r3", "/r4", "/r5" };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private IProject project;

	private DialogSettings settings;

	private Shell shell;

	/** An export that fails reports through ErrorDialog, which then must not wait for a click. */
	@BeforeClass
	public static void noBlockingErrorDialog() {
		ErrorDialog.AUTOMATED_MODE = true;
	}

	@Before
	public void projectAndSettings() throws Exception {
		project = Fixture.project("pages", "a.txt", "src/b.txt");
		settings = new DialogSettings("wizard");
	}

	/** A calling plug-in's wizard: one export page, finished through the page. */
	static class ExportWizard extends Wizard {
		private final WizardFileSystemResourceExportPage1 page;

		ExportWizard(WizardFileSystemResourceExportPage1 page) {
			this.page = page;
		}

		public void addPages() {
			addPage(page);
		}

		public boolean performFinish() {
			// Finish closes the dialog only when this returns true, which the page's finish is
			// expected to do when the export worked.
			return page.finish();
		}
	}

	private void open(WizardFileSystemResourceExportPage1 page) {
		ExportWizard wizard = new ExportWizard(page);
		wizard.setDialogSettings(settings);
		WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		// Without blocking, open returns at once, so the test keeps driving the dialog on the same
		// UI thread.
		dialog.setBlockOnOpen(false);
		dialog.open();
		shell = dialog.getShell();
	}

	/** Presses Finish and returns whether the dialog closed, as it does when the export worked. */
	private boolean finish() {
		Button finish = button(IDialogConstants.FINISH_LABEL);
		assertTrue(finish.isEnabled());
		finish.notifyListeners(SWT.Selection, new Event());
		// Lets the export and any queued UI work finish before the shell is checked for disposal.
		Fixture.settle();
		boolean closed = shell.isDisposed();
		if (!closed) {
			// Closing a dialog left open keeps it from lingering over the window for later tests.
			shell.close();
		}
		return closed;
	}

	/** The first control of the type in the dialog whose text is the label, or with any text when label is null. */
	private static Control find(Control control, Class type, String label) {
		// The label test casts to Button, so a non-null label is only meaningful with Button; the
		// search is depth-first in child order.
		if (type.isInstance(control) && (label == null || ((Button) control).getText().equals(label))) {
			return control;
		}
		Control[] children = control instanceof Composite ? ((Composite) control).getChildren() : new Control[0];
		for (Control child : children) {
			Control found = find(child, type, label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private Combo destination() {
		// Relies on the destination combo being the dialog's first Combo.
		return (Combo) find(shell, Combo.class, null);
	}

	private Button button(String label) {
		return (Button) find(shell, Button.class, label);
	}

	@Test
	public void fileSystemPageShowsTheModelAndExportsOnceIntoANewFolder() {
		settings.put("WizardFileSystemResourceExportPage1.STORE_DESTINATION_NAMES_ID", REMEMBERED);
		File destination = new File(tmp.getRoot(), "new/out");
		CPFileSystemOp model = new CPFileSystemOp(Arrays.asList(project), destination.getPath(), null);
		model.setCreateLeadupStructure(false);
		open(new CPFileSystemOpTypePage(model));

		// The model's path goes to the front and the five remembered names shrink to four: /r5
		// falls off.
		assertArrayEquals(new String[] { destination.getPath(), "/r1", "/r2", "/r3", "/r4" }, destination().getItems());
		assertEquals(destination.getPath(), destination().getText());
		assertFalse(button("&Overwrite existing files without warning").getSelection());
		assertFalse(button("&Create directory structure for files").getSelection());
		assertTrue(finish());
		// With lead-up structure off, the exported project still forms the top folder, so b.txt
		// lands at new/out/pages/src/b.txt.
		assertTrue(new File(destination, "pages/src/b.txt").isFile());
	}

	@Test
	public void zipPageShowsTheModelAndExportsOnce() throws Exception {
		settings.put("WizardZipFileResourceExportPage1.STORE_DESTINATION_NAMES_ID", REMEMBERED);
		File zip = new File(tmp.getRoot(), "out.zip");
		CPZipFileOp model = new CPZipFileOp(null, new ArrayList(Arrays.asList(project)), zip.getPath());
		model.setUseCompression(false);
		open(new CPZipFileOpTypePage(model));

		assertEquals(zip.getPath(), destination().getItem(0));
		assertEquals(5, destination().getItemCount());
		// The check box mirrors setUseCompression(false) on the model.
		assertFalse(button("Co&mpress the contents of the file").getSelection());
		assertTrue(finish());
		assertEquals(Arrays.asList("pages/.project", "pages/a.txt", "pages/src/b.txt"), ExportOpTest.entries(zip));
	}

	@Test
	public void pagesFromASelectionExportWhatIsTypedAndTheZipPageKeepsAVariable() throws Exception {
		File folder = new File(tmp.getRoot(), "plain/out");
		open(new CPFileSystemOpTypePage(new StructuredSelection(project)));
		destination().setText(folder.getPath());
		assertTrue(finish());
		assertTrue(new File(folder, "pages/a.txt").isFile());
		// Finishing stores the typed folder as the first remembered destination.
		assertEquals(folder.getPath(), settings.getArray("WizardFileSystemResourceExportPage1.STORE_DESTINATION_NAMES_ID")[0]);

		File typed = new File(tmp.getRoot(), "${name}");
		open(new CPZipFileOpTypePage(new StructuredSelection(project)));
		destination().setText(typed.getPath());
		assertTrue(finish());
		// The zip is read back from a file literally named ${name}, so the typed text is used as
		// it stands.
		assertEquals(Arrays.asList("pages/.project", "pages/a.txt", "pages/src/b.txt"), ExportOpTest.entries(typed));
	}
}
