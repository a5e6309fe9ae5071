/*
 * Declares five native methods, overloaded by an int index and a string, with no Java bodies.
 */
package com.alterel.util;

public class NativeCleanerHelper {
    public native void b();
    public native void b(int index);
    public native int a();
    public native String a(int index);
    public native void a(int index,String str);
}
