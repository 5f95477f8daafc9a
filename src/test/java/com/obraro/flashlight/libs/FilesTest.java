/*
 * Tests the file helpers: getAllFiles walks a temporary directory tree and filters by ending, and
 * isSDCardExist checks the external storage state. TemporaryFolder gives each test a fresh root
 * and deletes it afterwards.
 */
package com.obraro.flashlight.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.obraro.flashlight.libs.files.getAllFiles;
import com.obraro.flashlight.libs.files.isSDCardExist;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void filesAreListedFromEveryLevelAndByEnding() throws IOException {
        File song = folder.newFile("song.mp3");
        // newFolder("a", "b") creates the nested path a/b, and the file inside is created
        // separately by createNewFile.
        File note = new File(folder.newFolder("a", "b"), "note.txt");
        File deepSong = new File(folder.newFolder("a", "b", "c"), "deep.mp3");
        assertTrue(note.createNewFile() && deepSong.createNewFile());

        getAllFiles files = new getAllFiles();
        // Compared as sets, so the order in which files are listed is not tested.
        assertEquals(Set.of(song, note, deepSong), new HashSet<>(files.getAll(folder.getRoot())));
        assertEquals(Set.of(song, deepSong), new HashSet<>(files.getAllByExtension(folder.getRoot(), "mp3")));
        // A plain file passed as the root yields an empty list rather than the file itself.
        assertTrue(files.getAll(song).isEmpty());
        assertTrue(files.getAllByExtension(song, "mp3").isEmpty());
    }

    @Test
    public void sdCardExistsOnlyWhenMountedWritable() {
        // Only MEDIA_MOUNTED counts as present; a read-only mount must give false.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(new isSDCardExist().doIt());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(new isSDCardExist().doIt());
    }
}
