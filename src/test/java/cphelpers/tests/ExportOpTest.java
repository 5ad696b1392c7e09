/*
 * Runs the two export operations directly, with no wizard, on a fresh project named export holding
 * a.txt and src/b.txt. CPFileSystemOp copies into a folder, creating it when missing and by
 * default putting the project name above the exported paths. CPZipFileOp writes a zip whose entry
 * names start with the project name, and it leaves an existing file alone until overwriting is
 * allowed. The entries helper is also used by ExportPageTest.
 */
package cphelpers.tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.wizards.datatransfer.CPFileSystemOp;
import org.eclipse.ui.wizards.datatransfer.CPZipFileOp;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportOpTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private IProject project;

	@Before
	public void projectWithAFolder() throws Exception {
		project = Fixture.project("export", "a.txt", "src/b.txt");
	}

	/**
	 * Returns the zip's entry names sorted, so comparisons do not depend on the order the
	 * operation wrote them.
	 */
	static List entries(File zip) throws Exception {
		List names = new ArrayList();
		try (ZipFile file = new ZipFile(zip)) {
			file.stream().forEach(entry -> names.add(entry.getName()));
		}
		Collections.sort(names);
		return names;
	}

	@Test
	public void fileSystemOpCreatesAMissingDestinationWithTheChosenLayout() throws Exception {
		File destination = new File(tmp.getRoot(), "new/out");
		CPFileSystemOp op = new CPFileSystemOp(Arrays.asList(project.getFolder("src")), destination.getPath(), null);
		op.run(Fixture.MONITOR);
		assertTrue(op.getStatus().isOK());
		// With the default lead-up structure, exporting folder src lands at
		// new/out/export/src/b.txt, the project name first.
		assertTrue(new File(destination, "export/src/b.txt").isFile());

		File flat = new File(tmp.getRoot(), "flat");
		op = new CPFileSystemOp(Arrays.asList(project.getFolder("src")), flat.getPath(), null);
		op.setCreateLeadupStructure(false);
		op.run(Fixture.MONITOR);
		assertTrue(new File(flat, "src/b.txt").isFile());
		assertFalse(new File(flat, "export").exists());
	}

	@Test
	public void fileSystemOpRefusesAPlainFileAsDestination() throws Exception {
		File plain = tmp.newFile("plain");
		CPFileSystemOp op = new CPFileSystemOp(Arrays.asList(project), plain.getPath(), null);
		op.run(Fixture.MONITOR);
		assertEquals(IStatus.ERROR, op.getStatus().getSeverity());
		assertTrue(plain.isFile());
		// The failed run leaves the empty plain file as it was.
		assertEquals(0, plain.length());
	}

	@Test
	public void zipOpWritesAZipAndReplacesAnExistingOneOnlyWhenAllowed() throws Exception {
		File zip = new File(tmp.getRoot(), "out.zip");
		CPZipFileOp op = new CPZipFileOp(null, new ArrayList(Arrays.asList(project)), zip.getPath());
		op.run(Fixture.MONITOR);
		assertTrue(op.getStatus().isOK());
		// Exporting the whole project also takes the .project file the workspace keeps in it.
		assertEquals(Arrays.asList("export/.project", "export/a.txt", "export/src/b.txt"), entries(zip));

		byte[] before = Files.readAllBytes(zip.toPath());
		op = new CPZipFileOp(null, new ArrayList(Arrays.asList(project.getFile("a.txt"))), zip.getPath());
		op.run(Fixture.MONITOR);
		assertEquals(IStatus.ERROR, op.getStatus().getSeverity());
		assertTrue(op.getStatus().getMessage().startsWith("File already exists"));
		assertArrayEquals(before, Files.readAllBytes(zip.toPath()));

		op.setOverwriteFile(true);
		op.run(Fixture.MONITOR);
		assertTrue(op.getStatus().isOK());
		// Rerunning the same op with overwriting allowed replaces the old zip instead of adding to
		// it: only export/a.txt is left.
		assertEquals(Arrays.asList("export/a.txt"), entries(zip));
	}
}
