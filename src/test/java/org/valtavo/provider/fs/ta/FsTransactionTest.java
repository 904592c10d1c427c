/*
 * Drives FsTransaction with FsUpdateUnit against temp files. It checks that commit overwrites or
 * appends content, that a failing unit restores files already written, and that rollback before
 * commit leaves files alone. It also checks that permission fields change the file mode. The
 * status codes observed are 1 for a new transaction, 3 after commit and 4 after a rollback.
 */
package org.valtavo.provider.fs.ta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.valtavo.provider.fs.TestFiles.read;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.valtavo.provider.fs.TestFiles;
import org.valtavo.provider.fs.entity.FsEntity;
import org.valtavo.provider.fs.entity.FsIntent;
import org.valtavo.provider.fs.entity.ta.FsUpdateUnit;
import org.valtavo.ta.TransactionException;

public class FsTransactionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File file(String name, String content) throws IOException {
		return TestFiles.file(tmp, name, content);
	}

	/**
	 * "content" and "data" are both content fields, the first two of FsFields.writableFields.
	 */
	private FsUpdateUnit update(String name, String field, String text, boolean append) {
		FsIntent intent = new FsIntent();
		intent.set(field, text);
		intent.setAppend(append);
		return new FsUpdateUnit(new FsEntity(tmp.getRoot().getPath()), intent, name);
	}

	/** The names of the units' temp and backup files in the temp directory. */
	private static Set<String> unitTempFiles() {
		Set<String> names = new TreeSet<String>();
		for (String n : new File(System.getProperty("java.io.tmpdir")).list()) {
			if (n.startsWith("cane-fs")) {
				names.add(n);
			}
		}
		return names;
	}

	@Test
	public void overwritesThenAppendsAndLeavesNoTempFile() throws Exception {
		Set<String> before = unitTempFiles();
		File f = file("notes", "old content");

		FsTransaction ta = new FsTransaction().registeUnit(update("notes", "content", "hello", false));
		ta.commit();
		assertEquals("hello", read(f));
		// Appends, so " world" lands after the "hello" written by the first commit.
		new FsTransaction().registeUnit(update("notes", "data", " world", true)).commit();
		assertEquals("hello world", read(f));
		// The first transaction keeps status 3 after another transaction commits.
		assertEquals(3, ta.getStatus());
		// Equal sets mean the commits left no cane-fs file in the temp directory.
		assertEquals(before, unitTempFiles());
	}

	@Test
	public void failedSecondUnitRollsTheFirstFileBack() throws Exception {
		File one = file("one", "first");
		File two = file("two", "second");
		FsTransaction ta = new FsTransaction().registeUnit(update("one", "content", "new one", false))
				.registeUnit(update("two", "content", "new two", false));
		// The target exists at registration but is a directory by commit time, so the second unit
		// fails only at commit.
		two.delete();
		two.mkdir();
		try {
			ta.commit();
			fail("the second unit's target is a directory");
		} catch (TransactionException expected) {
		}
		// The failure also undoes the first unit: one holds its old text and the status is 4.
		assertEquals("first", read(one));
		assertEquals(4, ta.getStatus());
	}

	@Test
	public void callerRollbackBeforeCommitLeavesTheFileUntouched() throws Exception {
		File f = file("notes", "kept");
		FsTransaction ta = new FsTransaction().registeUnit(update("notes", "content", "lost", false));
		ta.rollback();
		assertEquals("kept", read(f));
		assertEquals(4, ta.getStatus());
	}

	@Test
	public void refusals() throws Exception {
		File f = file("notes", "kept");
		FsTransaction ta = new FsTransaction().registeUnit(update("notes", "content", "lost", false));
		// A rollback-only transaction refuses commit with IllegalStateException rather than
		// TransactionException, and writes nothing.
		ta.setRollbackOnly();
		try {
			ta.commit();
			fail("a rollback-only transaction must not commit");
		} catch (IllegalStateException expected) {
		}
		assertEquals("kept", read(f));

		FsTransaction missing = new FsTransaction();
		try {
			// A missing target is refused at registration, before any commit, and the status stays
			// 1.
			missing.registeUnit(update("absent", "content", "x", false));
			fail("the target file does not exist");
		} catch (TransactionException expected) {
		}
		assertEquals(1, missing.getStatus());
	}

	@Test
	public void permissionFieldsAreAppliedAtCommit() throws Exception {
		File f = file("script", "");
		// Needs a POSIX file system; the mode starts with no execute bit and no write for others.
		Files.setPosixFilePermissions(f.toPath(), PosixFilePermissions.fromString("rw-r--r--"));
		FsIntent intent = new FsIntent();
		intent.set("content", "#!/bin/sh");
		// Permission values go in as a Number, or as a Boolean counting as 1 or 0. The test
		// expects executable 2 to add execute for owner, group and others, and writable true to
		// add write for others.
		intent.set("executable", 2);
		intent.set("writable", true);
		FsUpdateUnit unit = new FsUpdateUnit(new FsEntity(tmp.getRoot().getPath()), intent, "script");
		new FsTransaction().registeUnit(unit).commit();

		Set<PosixFilePermission> mode = Files.getPosixFilePermissions(f.toPath());
		assertTrue(mode.containsAll(Arrays.asList(PosixFilePermission.OWNER_EXECUTE,
				PosixFilePermission.GROUP_EXECUTE, PosixFilePermission.OTHERS_EXECUTE,
				PosixFilePermission.OTHERS_WRITE)));
		assertEquals("#!/bin/sh", read(f));
	}
}
