/*
 * Exercises FileUtils on real files in a JUnit temporary folder: appending and overwriting text, a
 * chunked copy, a rename, a recursive delete and JPEG bitmap saves. A second test checks that the
 * LOCAL_DATA save writes under a thumbnail folder and leaves a same-named file in the files
 * directory untouched.
 */
package com.altavo.utils.Library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * L4: copy, delete a tree, rename, save text and bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void filesAreCopiedRenamedWrittenAndDeleted() throws Exception {
		File root = temp.getRoot();
		// The notes folder does not exist yet, so the first save must create it.
		String dir = new File(root, "notes").getPath();

		assertTrue(FileUtils.saveStringToFileAppendRecord(dir, "log.txt", "one"));
		assertTrue(FileUtils.saveStringToFileAppendRecord(dir, "log.txt", "two"));
		String sep = System.lineSeparator();
		// Each appended record ends with the platform line separator; the new-record save then
		// replaces the whole file and adds no separator.
		assertEquals("one" + sep + "two" + sep, read(new File(dir, "log.txt")));
		assertTrue(FileUtils.saveStringToFileNewRecord(dir, "log.txt", "new"));
		assertEquals("new", read(new File(dir, "log.txt")));

		// more than one 1 KB chunk
		byte[] big = new byte[2500];
		// The values cycle through every byte, so a misplaced chunk would not compare equal.
		for (int i = 0; i < big.length; i++) {
			big[i] = (byte) i;
		}
		File source = temp.newFile("source.bin");
		Files.write(source.toPath(), big);
		File copy = new File(dir, "copy.bin");
		assertTrue(FileUtils.copyFile(source, copy.getPath()));
		assertArrayEquals(big, Files.readAllBytes(copy.toPath()));
		// A missing source gives false instead of throwing.
		assertFalse(FileUtils.copyFile(new File(root, "absent.bin"), copy.getPath()));

		File renamed = new File(dir, "renamed.bin");
		assertTrue(FileUtils.renameFile(copy.getPath(), renamed.getPath()));
		assertFalse(copy.exists());
		assertTrue(renamed.exists());

		File deep = new File(dir, "a/b");
		assertTrue(deep.mkdirs());
		Files.write(new File(deep, "c.txt").toPath(), big);
		// The result is 1 for a deleted tree and 0 when the folder is already gone, whatever it
		// held.
		assertEquals(1, FileUtils.deleteFileDir(dir));
		assertFalse(new File(dir).exists());
		assertEquals(0, FileUtils.deleteFileDir(dir));

		File jpeg = new File(root, "pic.jpg");
		// With LOCAL_STORAGE no Context is needed, and the file lands at the given folder and
		// name.
		FileUtils.saveLocalBitmap(null, FileUtils.SAVE_TYPE.LOCAL_STORAGE, Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888), 2, root.getPath(), "pic.jpg");
		assertTrue(jpeg.length() > 0);
	}

	@Test
	public void savingAThumbnailAgainLeavesOtherFilesAlone() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		File sameName = new File(activity.getFilesDir(), "pic.jpg");
		Files.write(sameName.toPath(), "keep".getBytes(StandardCharsets.UTF_8));
		Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);

		// Saving twice must overwrite the thumbnail in place and leave the same-named file beside
		// it as written.
		FileUtils.saveLocalBitmap(activity, FileUtils.SAVE_TYPE.LOCAL_DATA, bitmap, 0, null, "pic.jpg");
		FileUtils.saveLocalBitmap(activity, FileUtils.SAVE_TYPE.LOCAL_DATA, bitmap, 0, null, "pic.jpg");

		assertTrue(new File(activity.getFilesDir(), "thumbnail/pic.jpg").length() > 0);
		assertEquals("keep", read(sameName));
	}
}
