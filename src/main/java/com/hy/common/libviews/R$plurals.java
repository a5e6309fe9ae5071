/*
 * A single int constant naming one plurals resource by ID.
 */
package com.hy.common.libviews;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131755010;
}
