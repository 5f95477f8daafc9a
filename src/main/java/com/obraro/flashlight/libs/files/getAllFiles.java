/*
 * Lists the files under a folder recursively, in the order listFiles gives at each level. It
 * returns only plain files, never directories. getAllByExtension keeps only the files whose names
 * end with ext.
 */
package com.obraro.flashlight.libs.files;

import java.io.File;
import java.util.ArrayList;

public class getAllFiles
{
    public getAllFiles()
    {

    }

    public ArrayList<File> getAll(File folder)
    {
        ArrayList<File> inFiles = new ArrayList<File>();
        // listFiles returns null when folder is not a readable directory, which lists nothing.
        File[] files = folder.listFiles();
        if (files == null) return inFiles;
        for (File file : files)
        {
            if (file.isDirectory())
            {
                inFiles.addAll(getAll(file));
            }
            else
            {
                inFiles.add(file);
            }
        }
        return inFiles;
    }

    public ArrayList<File> getAllByExtension(File folder, String ext)
    {
        ArrayList<File> inFiles = new ArrayList<File>();
        File[] files = folder.listFiles();
        if (files == null) return inFiles;
        for (File file : files)
        {
            if (file.isDirectory())
            {
                inFiles.addAll(getAllByExtension(file, ext));
            }
            else
            {
                // A plain, case-sensitive suffix test: ext "png" matches both a.png and apng, and
                // ".png" matches a.png but not A.PNG.
                if (file.getName().endsWith(ext))
                {
                    inFiles.add(file);
                }
            }
        }
        return inFiles;
    }
}
