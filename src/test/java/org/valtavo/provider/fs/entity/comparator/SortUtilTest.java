/*
 * Checks SortUtil with ComparatorFactory keys. The comparator added last decides first, earlier
 * ones break its ties, and a true flag reverses that key's order.
 */
package org.valtavo.provider.fs.entity.comparator;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SortUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Makes a file holding size zero bytes, modified at the given epoch milliseconds.
	 */
	private File file(String name, int size, long modified) throws IOException {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), new byte[size]);
		f.setLastModified(modified);
		return f;
	}

	private static List<String> names(List<File> files) {
		List<String> names = new ArrayList<String>();
		for (File f : files) {
			names.add(f.getName());
		}
		return names;
	}

	@Test
	public void sortsByTypeThenNameWithDirectoriesFirstAndDotlessNamesFirst() throws IOException {
		tmp.newFolder("m");
		tmp.newFolder("c");
		file("z.txt", 1, 1000);
		file("a.txt", 1, 1000);
		file("b.log", 1, 1000);
		file("README", 1, 1000);
		file("x.tar.gz", 1, 1000);

		List<File> sorted = new SortUtil().addComparator(ComparatorFactory.getNameComparator(false))
				.addComparator(ComparatorFactory.getTypeComparator(false)).sort(tmp.getRoot().listFiles());

		// Ascending type puts the directories c and m first, then the dotless README, then the
		// extensions gz, log and txt in that order. The name key then orders a.txt before z.txt.
		assertEquals(Arrays.asList("c", "m", "README", "x.tar.gz", "b.log", "a.txt", "z.txt"), names(sorted));
	}

	@Test
	public void descendingKeysReverseEachOrder() throws IOException {
		File a = file("a.txt", 2, 1000000);
		File b = file("b.txt", 2, 3000000);
		File c = file("c.log", 5, 2000000);

		List<File> bySizeThenDate = new SortUtil().addComparator(ComparatorFactory.getDateComparator(true))
				.addComparator(ComparatorFactory.getSizeComparator(true)).sort(new File[] { a, b, c });
		// Descending size puts c.log (5 bytes) first. a and b tie at 2 bytes, so descending date
		// puts b (3000000) before a (1000000).
		assertEquals(Arrays.asList("c.log", "b.txt", "a.txt"), names(bySizeThenDate));

		List<File> byDate = new SortUtil().addComparator(ComparatorFactory.getDateComparator(false))
				.sort(new File[] { b, a, c });
		assertEquals(Arrays.asList("a.txt", "c.log", "b.txt"), names(byDate));

		tmp.newFolder("d");
		List<File> byTypeThenName = new SortUtil().addComparator(ComparatorFactory.getNameComparator(true))
				.addComparator(ComparatorFactory.getTypeComparator(true)).sort(tmp.getRoot().listFiles());
		// Descending type puts the files before the directory d and txt before log; descending
		// name then orders b.txt before a.txt.
		assertEquals(Arrays.asList("b.txt", "a.txt", "c.log", "d"), names(byTypeThenName));
	}
}
