/*
 * Checks PathUtil's assemble and slice against expected paths built with the platform separator.
 */
package org.valtavo.provider.fs.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class PathUtilTest {

	private static final String S = File.separator;

	@Test
	public void assembleSplitsLaterPartsOnSlashesAndDots() {
		// Later parts are split on slashes, backslashes and dots, a blank part adds nothing, and
		// every segment ends with a separator.
		assertEquals("base" + S + "a" + S + "b" + S + "c" + S + "d" + S,
				PathUtil.assemble("base", "a.b/c", " ", "\\d"));
		// A base that already ends in a separator gets no second one.
		assertEquals("base" + S + "x" + S, PathUtil.assemble("base" + S, "x"));
	}

	@Test
	public void sliceParts() {
		// Leading and doubled slashes are dropped, and the directory keeps a trailing separator.
		assertArrayEquals(new String[] { "x" + S + "y" + S, "f.txt" }, PathUtil.slice("/x//y/f.txt"));
		// A bare file name yields an empty directory part.
		assertArrayEquals(new String[] { "", "f.txt" }, PathUtil.slice("f.txt"));
	}
}
