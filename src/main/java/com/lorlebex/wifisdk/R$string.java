/*
 * Holds the integer resource identifier for the app name string.
 */
package com.lorlebex.wifisdk;

public final class R$string {
  public static final int app_name = 2131886263;
}
