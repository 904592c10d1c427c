/*
 * Command-line demo of the filesystem provider in three steps. It prints DIR's entries sorted by
 * type, then by name. It then prints the files whose names contain FRAGMENT, along with the
 * expression's text. Finally it appends TEXT to FILE in DIR through a committed transaction and
 * prints the whole file. FILE must already exist in DIR, because registering an update unit for a
 * missing file throws TransactionException.
 */
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.valtavo.provider.fs.entity.FsEntity;
import org.valtavo.provider.fs.entity.FsIntent;
import org.valtavo.provider.fs.entity.comparator.ComparatorFactory;
import org.valtavo.provider.fs.entity.comparator.SortUtil;
import org.valtavo.provider.fs.entity.filter.FileFilterFactory;
import org.valtavo.provider.fs.entity.ta.FsUpdateUnit;
import org.valtavo.provider.fs.expr.FsExpressionBuilder;
import org.valtavo.provider.fs.ta.FsTransaction;

/**
 * Run after `mvn -B -q compile`:
 * java -cp target/classes examples/FsExample.java DIR FRAGMENT FILE TEXT
 */
public class FsExample {

	public static void main(String[] args) throws Exception {
		if (args.length != 4) {
			System.err.println("usage: FsExample DIR FRAGMENT FILE TEXT");
			System.exit(2);
		}
		File dir = new File(args[0]);
		FsEntity entity = new FsEntity(dir.getPath());

		// the last comparator added is the primary key: by type, then by name
		System.out.println("Sorted by type, then name:");
		SortUtil sort = new SortUtil().addComparator(ComparatorFactory.getNameComparator(false))
				.addComparator(ComparatorFactory.getTypeComparator(false));
		for (File f : sort.sort(dir.listFiles())) {
			System.out.println("  " + f.getName() + (f.isDirectory() ? "/" : ""));
		}

		FsExpressionBuilder builder = new FsExpressionBuilder(entity);
		// For FRAGMENT ".txt", toExprString renders this as "file = true and name like .txt", with
		// each step giving its field, its word and its values.
		builder.eq("file", true).and().like("name", args[1]);
		System.out.println("Files where " + builder.toExprString() + ":");
		FileFilterFactory filters = new FileFilterFactory().addExpr(builder.build());
		for (File f : dir.listFiles(filters.getFilter())) {
			System.out.println("  " + f.getName());
		}

		FsIntent intent = new FsIntent();
		intent.set("content", args[3]);
		// With append set, the text is written after the file's existing bytes instead of
		// replacing them.
		intent.setAppend(true);
		FsTransaction ta = new FsTransaction();
		ta.registeUnit(new FsUpdateUnit(entity, intent, args[2]));
		ta.commit();
		System.out.println("Appended to " + args[2] + ", it now holds:");
		System.out.println(new String(Files.readAllBytes(new File(dir, args[2]).toPath()), StandardCharsets.UTF_8));
	}
}
