/*
 * Lists a temp directory through FileFilterFactory filters built with FsExpressionBuilder and
 * checks which names are kept. The fixtures are a.txt (3 bytes, day 15 at 14:37), b.txt (10 bytes,
 * day 14 at 23:59), c.log (20 bytes, day 16 at 00:01) and a directory named d.txt. Because of that
 * directory, name rules and file-or-directory rules pick different sets.
 */
package org.valtavo.provider.fs.entity.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.valtavo.expression.Expression;
import org.valtavo.provider.fs.entity.FsEntity;
import org.valtavo.provider.fs.expr.FsExpressionBuilder;

public class FileFilterFactoryTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File dir;

	@Before
	public void files() throws IOException {
		dir = tmp.getRoot();
		file("a.txt", 3, time(15, 14, 37));
		file("b.txt", 10, time(14, 23, 59));
		file("c.log", 20, time(16, 0, 1));
		tmp.newFolder("d.txt");
	}

	private void file(String name, int size, Date modified) throws IOException {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), new byte[size]);
		f.setLastModified(modified.getTime());
	}

	/**
	 * clear zeroes every field first, so seconds and milliseconds are 0; the time is read in the
	 * default time zone.
	 */
	private static Date time(int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2026, Calendar.JUNE, day, hour, minute);
		return c.getTime();
	}

	private FsExpressionBuilder builder() {
		return new FsExpressionBuilder(new FsEntity(dir.getPath()));
	}

	private List<String> list(Expression... exprs) {
		FileFilterFactory factory = new FileFilterFactory();
		for (Expression e : exprs) {
			factory.addExpr(e);
		}
		List<String> names = new ArrayList<String>();
		for (File f : dir.listFiles(factory.getFilter())) {
			names.add(f.getName());
		}
		// Sorted because listFiles returns names in no set order.
		Collections.sort(names);
		return names;
	}

	private static List<String> names(String... names) {
		return Arrays.asList(names);
	}

	@Test
	public void filtersLeftToRightWithAndOrAndANestedGroup() {
		FsExpressionBuilder b = builder();
		// Steps apply left to right with no precedence: ((name = a.txt or name = d.txt) and file =
		// true) or name like .log. d.txt passes the first part but is a directory, and c.log
		// passes only through the group, so a.txt and c.log remain.
		b.eq("name", "a.txt").or().eq("name", "d.txt").and().eq("file", true).or(builder().like("name", ".log"));
		assertEquals(names("a.txt", "c.log"), list(b.build()));
	}

	@Test
	public void stringFieldRules() {
		assertEquals(names("a.txt", "b.txt", "d.txt"), list(builder().like("name", ".txt")));
		assertEquals(names("c.log"), list(builder().notLike("name", ".txt")));
		assertEquals(names("a.txt", "c.log"), list(builder().in("name", "c.log", "a.txt")));
		assertEquals(names("b.txt", "d.txt"), list(builder().notIn("name", "c.log", "a.txt")));
		assertEquals(names("a.txt", "b.txt"), list(builder().matches("name", "[ab]\\.txt")));
		// matches must cover the whole name, so "a" keeps nothing.
		assertEquals(names(), list(builder().matches("name", "a")));
	}

	@Test
	public void booleanFieldTakesABooleanOrANumber() {
		assertEquals(names("d.txt"), list(builder().eq("directory", true)));
		assertEquals(names("a.txt", "b.txt", "c.log"), list(builder().eq("file", 1)));
		assertEquals(names("d.txt"), list(builder().ne("file", Boolean.TRUE)));
		// 1 matched like true above, while 2 matches the entries that are not directories, like
		// false.
		assertEquals(names("a.txt", "b.txt", "c.log"), list(builder().eq("directory", 2)));
	}

	@Test
	public void numberFieldRanges() {
		// Limited to files because File.length of a directory is unspecified. Both bounds count,
		// so a.txt at 3 and b.txt at 10 are kept.
		assertEquals(names("a.txt", "b.txt"), list(builder().eq("file", true).and().between("size", 3, 10)));
		assertEquals(names("c.log"), list(builder().eq("file", true).and().notBetween("length", 3, 10)));
		// A Long target still compares with the int-sized lengths, so sizes 10 and 20 pass.
		assertEquals(names("b.txt", "c.log"), list(builder().eq("file", true).and().ge("size", 10L)));
	}

	@Test
	public void dateFieldRules() {
		// a target at midnight stands for the whole day
		assertEquals(names("a.txt"), list(builder().eq("lastmodified", time(15, 0, 0))));
		// Before midnight of day 15, only b.txt qualifies; moving the target to 14:38 on day 15
		// also admits a.txt at 14:37.
		assertEquals(names("b.txt"), list(builder().lt("modified", time(15, 0, 0))));
		assertEquals(names("a.txt", "b.txt"), list(builder().lt("modified", time(15, 14, 38))));
		assertEquals(names("a.txt", "c.log", "d.txt"), list(builder().gt("modified", time(15, 12, 0))));
		assertEquals(names("b.txt", "c.log", "d.txt"),
				list(builder().notBetween("lastmodified", time(15, 0, 0), time(15, 23, 59))));
		// a target in January keeps the files' own months
		Calendar january = Calendar.getInstance();
		january.clear();
		january.set(2026, Calendar.JANUARY, 20, 12, 0);
		assertEquals(names("a.txt", "b.txt", "c.log", "d.txt"), list(builder().gt("modified", january.getTime())));
	}

	@Test
	public void factoryRules() {
		// top-level expressions are ANDed
		assertEquals(names("a.txt", "b.txt"), list(builder().like("name", ".txt"), builder().eq("file", true)));
		// With no expression added, the factory returns no filter.
		assertNull(new FileFilterFactory().getFilter());
		try {
			// The operation must fit the field's type, so lt on the string field name throws
			// UnsupportedOperationException.
			list(builder().lt("name", "b"));
			fail("lt is not an operation of a string field");
		} catch (UnsupportedOperationException expected) {
		}
	}

	@Test
	public void builderResetAndText() {
		FsExpressionBuilder b = builder();
		b.eq("name", "a.txt");
		// reset drops the recorded eq, so only the later b.txt step filters.
		b.reset();
		b.eq("name", "b.txt");
		assertEquals(names("b.txt"), list(b.build()));

		b.reset();
		b.like("name", ".txt").or().gt("size", 10).and(builder().eq("hidden", true));
		assertEquals("name like .txt or size > 10 and (hidden = true)", b.toExprString());
	}
}
