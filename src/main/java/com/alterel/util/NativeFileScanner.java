/*
 * Holds the external storage path, read once when the class loads, and declares a native static
 * method taking a path, an INameFilter and a long array.
 */
package com.alterel.util;

import android.os.Environment;

import com.cm.plugincluster.junkengine.util.INameFilter;

public class NativeFileScanner {
    public static String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();

    public native static NativeCleanerHelperExt a(String path,INameFilter filter,long[] arg);

}
