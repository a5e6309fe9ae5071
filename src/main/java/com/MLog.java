/*
 * Static logging helpers that write to the Android info log under the shared tag in Tag. Overloads
 * format ints, booleans, strings, byte arrays and Bundles into "comment=value" style text, and
 * most of them pass through i(String, String).
 */
package com;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public class MLog {

    /**
     * Public and mutable, so reassigning it changes the tag of every later message logged with the
     * default tag.
     */
    public static String Tag = "wj_smo";
    private boolean wt_eam = false;

    /**
     * Writes each byte as two uppercase hex digits, high nibble first: {0x1F, -1} gives "1FFF". A
     * null array gives "null" and an empty array gives "".
     */
    public static String ByteArrayToHexString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF maps a negative byte into 0..255, so both lookups stay inside the
            // 16-entry table.
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static void d(int p1) {
        i(Tag, "i=" + p1);
    }

    public static void d(String p1) {
        i(Tag, p1);
    }

    public static void d(String comment, int p1) {
        Log.i(Tag, comment + "=" + p1);
    }

    public static void d(String comment, int p1, int p2) {
        i(Tag, comment + " p1=" + p1 + " p2=" + p2);
    }

    public static void d(String comment, String p1) {
        i(Tag, comment + "=" + p1);
    }

    public static void d(String comment, String p1, String p2) {
        i(Tag, comment + " sp1=" + p1 + " sp2=" + p2);
    }

    public static void d(String comment, boolean p1) {
        Log.i(Tag, comment + "=" + p1);
    }

    public static void d(String comment, boolean p1, boolean p2) {
        i(Tag, comment + " p1=" + p1 + " p2=" + p2);
    }

    public static void d(String comment, byte[] p1) {
        String byteUrl = ByteArrayToHexString(p1);
        i(Tag, comment + " p1=" + byteUrl);
    }

    public static void d(byte[] p1) {
        String byteUrl = ByteArrayToHexString(p1);
        i(Tag, "p1=" + byteUrl);
    }

    public static void dssb(String from, String i, String t, Bundle e) {
        i(Tag, from + " str:" + i + ",str2:" + t + ",bundle:" + e);
    }

    public static void i(String s) {
        i(Tag, s);
    }

    /**
     * This parameter shadows the static Tag, so the tag passed in by the caller is the one used.
     */
    public static void i(String Tag, String s) {
        Log.i(Tag, s);
    }

    /**
     * Joins the arguments with commas using their string forms: mul("a", 1) logs "mul a,1".
     */
    public static void mul(Object... arg) {
        String joinArg = TextUtils.join(",", arg);
        i(Tag, "mul " + joinArg);
    }

    /**
     * Logs the same values twice with the fixed prefix "c.a": first in dssb's labelled format,
     * then joined by commas.
     */
    public static void print(String name, String arg, Bundle bundle) {
        dssb("c.a", name, arg, bundle);
        mul("c.a", name, arg, bundle);
    }

    public void test(boolean eam) {
        wt_eam = eam;
        test1();
        d(Tag, wt_eam);
    }

    public void test1() {
    }
}
