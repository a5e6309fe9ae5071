/*
 * Int IDs for six XML resources, numbered consecutively from 2132082695 to 2132082700 in the same
 * alphabetical order as their names.
 */
package com.hy.common.libviews;

public final class R$xml {
  public static final int standalone_badge = 2132082695;

  public static final int standalone_badge_gravity_bottom_end = 2132082696;

  public static final int standalone_badge_gravity_bottom_start = 2132082697;

  public static final int standalone_badge_gravity_top_start = 2132082698;

  public static final int standalone_badge_offset = 2132082699;

  public static final int util_code_provider_paths = 2132082700;
}
