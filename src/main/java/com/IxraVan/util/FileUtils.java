/*
 * Static file-system helpers: a directory check, folder creation that also accepts a folder that
 * is already there, and a close that ignores null and swallows IOException.
 */
package com.IxraVan.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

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
        // mkdirs gives false for a folder that already exists, so isDirectory turns that case into
        // success; a plain file at the path still gives false.
        return folder.mkdirs() || folder.isDirectory();
    }

    /** Closes a stream left open by a failed write, if one was opened. */
    public static void closeQuietly(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
        }
    }
}
