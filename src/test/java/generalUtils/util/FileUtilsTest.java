/*
 * Runs FileUtils' copy and unzip helpers inside a JUnit temporary folder, which is created fresh
 * for each test and deleted afterwards. The copy test expects the source folder to be recreated
 * inside the target with its file copied. The unzip test expects an entry under a folder path to
 * be written at that path below the given directory, and, with the flag true, the archive to be
 * deleted.
 */
package generalUtils.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void copiesAFoldersFilesPastItsSubfolders() throws Exception {
        File source = folder.newFolder("takes");
        // An empty subfolder sits beside the file; the test checks only that it does not stop
        // a.wav from being copied.
        new File(source, "old").mkdir();
        Files.write(new File(source, "a.wav").toPath(), "take".getBytes(StandardCharsets.UTF_8));
        File target = folder.newFolder("backup");
        assertTrue(FileUtils.copyFiles(source, target, null));
        assertEquals("take", read(new File(target, "takes/a.wav")));
    }

    @Test
    public void unzipsFilesListedWithoutTheirFolders() throws Exception {
        String dir = folder.getRoot().getPath() + "/";
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dir + "db.zip"))) {
            zip.putNextEntry(new ZipEntry("data/maso.db"));
            zip.write("codes".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(FileUtils.unzipFile(dir, "db.zip", true));
        assertEquals("codes", read(new File(dir, "data/maso.db")));
        assertTrue(!new File(dir, "db.zip").exists());
    }
}
