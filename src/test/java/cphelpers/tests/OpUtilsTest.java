/*
 * Checks three CPOpUtils helpers: the remembered-names list builder and the two destination
 * checks, which return null when a destination is usable and an error status otherwise.
 */
package cphelpers.tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.wizards.datatransfer.CPOpUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OpUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void createArrayWithFirstPutsTheNameFirstOnceWithinTheCap() {
		String[] old = { "a", "b", "c", "d", "e" };
		// A null list yields just the new name.
		assertArrayEquals(new String[] { "f" }, CPOpUtils.createArrayWithFirst(null, "f", 5));
		// An existing name moves to the front and the others keep their order: c, a, b, d, e.
		assertArrayEquals(new String[] { "c", "a", "b", "d", "e" }, CPOpUtils.createArrayWithFirst(old, "c", 5));
		// A new name at the cap of five pushes out the last one: e is dropped.
		assertArrayEquals(new String[] { "f", "a", "b", "c", "d" }, CPOpUtils.createArrayWithFirst(old, "f", 5));
	}

	@Test
	public void validateDirectoryCreatesMissingParentsAndRefusesAFile() throws Exception {
		File directory = new File(tmp.getRoot(), "a/b/c");
		// Missing parents a and b are created along with c.
		assertNull(CPOpUtils.validateDirectory(directory, Fixture.MONITOR));
		assertTrue(directory.isDirectory());
		IStatus status = CPOpUtils.validateDirectory(tmp.newFile("plain"), Fixture.MONITOR);
		assertEquals(IStatus.ERROR, status.getSeverity());
		assertTrue(status.getMessage().startsWith("Destination must be a directory"));
	}

	@Test
	public void validateFileRefusesAnExistingFileUnlessOverwrittenAndAFolder() throws Exception {
		File file = tmp.newFile("out.zip");
		IStatus status = CPOpUtils.validateFile(file, false, Fixture.MONITOR);
		assertEquals(IStatus.ERROR, status.getSeverity());
		assertTrue(status.getMessage().startsWith("File already exists"));
		assertNull(CPOpUtils.validateFile(file, true, Fixture.MONITOR));
		// A directory is refused even when overwriting is allowed.
		assertEquals(IStatus.ERROR, CPOpUtils.validateFile(tmp.getRoot(), true, Fixture.MONITOR).getSeverity());
		assertNull(CPOpUtils.validateFile(new File(tmp.getRoot(), "new/out.zip"), false, Fixture.MONITOR));
		// For a new file the missing parent folder is created.
		assertTrue(new File(tmp.getRoot(), "new").isDirectory());
	}
}
