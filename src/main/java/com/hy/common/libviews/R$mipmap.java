/*
 * Two int constants naming mipmap resources, with consecutive IDs.
 */
package com.hy.common.libviews;

public final class R$mipmap {
  public static final int ic_libviews_menu_next = 2131689493;

  public static final int ic_libviews_toolbar_return = 2131689494;
}
