/*
 * Subclass of NativeCleanerHelper adding no members, used as the native method's return type.
 */
package com.alterel.util;

public class NativeCleanerHelperExt extends NativeCleanerHelper {
}
