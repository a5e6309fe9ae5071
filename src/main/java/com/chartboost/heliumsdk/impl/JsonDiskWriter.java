package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.utils.LogController;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;

public class JsonDiskWriter {

    /**
     * Volatile so that a directory set on one thread is seen by writers on other threads; while it
     * is null, nothing is written.
     */
    public static volatile File cacheDirectory;

    /**
     * A simple synchronized (thread-safe) way to write JSON to disk.
     *
     * @param data A JSON payload to encode and write to disk
     * @return A File instance representing the bytes we wrote, or null if no directory is set or the write failed.
     */
    public static synchronized File writeJsonToDisk(final JSONObject data) {
        // Declared outside the try so the finally block can close whatever was opened, even after
        // a failure partway through.
        FileWriter fw = null;
        BufferedWriter bw = null;
        File file = null;

        try {
            if (cacheDirectory != null) {
                // The JSON "id" value becomes the file name, so payloads with the same id
                // overwrite each other. A missing id throws and is caught below.
                file = new File(cacheDirectory, data.getString("id"));
                fw = new FileWriter(file.getAbsoluteFile());
                bw = new BufferedWriter(fw);
                bw.write(data.toString());
                bw.flush();
            }
        } catch (Exception e) {
            // Any failure is logged, and no file is returned for a write that did not happen.
            LogController.e("Failed to write into disk");
            file = null;
        } finally {
            if (bw != null) {
                try {
                    // The buffered writer is closed before the underlying FileWriter; closing fw
                    // as well afterwards is harmless.
                    bw.close();
                } catch (IOException e) {
                    LogController.e("Failed to close buffered writer in writeJSONToDisk()");
                }
            }
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    LogController.e("Failed to close file writer in writeJSONToDisk()");
                }
            }
        }

        return file;
    }

    /**
     * Opens a [FileInputStream] for the specified file, providing better error messages
     * than simply calling FileInputStream(File) directly.
     *
     * @param file the file to open for input, must not be `null`
     * @return a new [FileInputStream] for the specified file
     * @throws FileNotFoundException if the file does not exist
     * @throws IOException           if the file object is a directory
     * @throws IOException           if the file cannot be read
     */
    public static FileInputStream openForReading(final File file) throws IOException {
        // Checks are made in this order so the error message names the actual cause. The file can
        // still change between these checks and the open.
        if (!file.exists()) {
            throw new FileNotFoundException("File '" + file + "' does not exist");
        }
        if (file.isDirectory()) {
            throw new IOException("File '" + file + "' exists but is a directory");
        }
        if (!file.canRead()) {
            throw new IOException("File '" + file + "' cannot be read");
        }
        return new FileInputStream(file);
    }
}
