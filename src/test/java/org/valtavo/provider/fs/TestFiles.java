/*
 * Gives the fs tests one way to make a file with known text and one way to read it back, both in
 * UTF-8, so string comparisons see the same bytes.
 */
package org.valtavo.provider.fs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.rules.TemporaryFolder;

/**
 * Writes and reads the tests' temp files as UTF-8 text.
 */
public class TestFiles {

	public static File file(TemporaryFolder tmp, String name, String content) throws IOException {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	public static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}
}
