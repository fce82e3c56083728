package com.IxraVan.util;

import java.io.File;

/**
 * File system helpers for the sound saves.
 */
public class FileUtils {
    public static boolean folderExists(String path) {
        return new File(path).isDirectory();
    }

    /** Creates the folder with any missing parents; true when it exists afterwards. */
    public static boolean createFolder(String path) {
        File folder = new File(path);
        return folder.mkdirs() || folder.isDirectory();
    }
}
