/*
 * Checks FileUtil's move, copy and remove rules on temp files.
 */
package org.valtavo.provider.fs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.valtavo.provider.fs.TestFiles.read;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.valtavo.provider.fs.TestFiles;

public class FileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File file(String name, String content) throws IOException {
		return TestFiles.file(tmp, name, content);
	}

	@Test
	public void mvRefusesAnExistingTargetUnlessCovered() throws IOException {
		File source = file("source", "new");
		File target = file("target", "old");
		try {
			// The two-argument mv throws IOException on an existing target and leaves it
			// unchanged. Passing true replaces the target, returns true and removes the source.
			FileUtil.mv(source, target);
			fail("an existing target must be refused");
		} catch (IOException expected) {
		}
		assertEquals("old", read(target));
		assertTrue(FileUtil.mv(source, target, true));
		assertFalse(source.exists());
		assertEquals("new", read(target));
	}

	@Test
	public void copyOverwritesOrAppends() throws IOException {
		File source = file("source", "tail");
		File target = file("target", "head-");
		// Appending returns 4, the byte count of "tail", and puts it after "head-"; the
		// two-argument copy then overwrites the target.
		assertEquals(4, FileUtil.copy(source, target, true));
		assertEquals("head-tail", read(target));
		FileUtil.copy(source, target);
		assertEquals("tail", read(target));
	}

	@Test
	public void rmRemovesADirectoryTreeOnlyWhenRecursive() throws IOException {
		File dir = tmp.newFolder("a", "b");
		Files.write(new File(dir, "f").toPath(), new byte[1]);
		File top = dir.getParentFile();
		// A non-recursive rm of a non-empty directory returns false, while the recursive one
		// deletes the whole tree.
		assertFalse(FileUtil.rm(top, false));
		assertTrue(FileUtil.rm(top, true));
		assertFalse(top.exists());
	}
}
