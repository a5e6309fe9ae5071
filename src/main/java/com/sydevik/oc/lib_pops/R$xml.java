/*
 * Holds six xml resource IDs as compile-time constants. The standalone_badge entries take
 * 2132082695 to 2132082699 consecutively, while desktop_widget_info stands apart.
 */
package com.sydevik.oc.lib_pops;

public final class R$xml
{


	public static final int desktop_widget_info = 2132082689;
	public static final int standalone_badge = 2132082695;
	public static final int standalone_badge_gravity_bottom_end = 2132082696;
	public static final int standalone_badge_gravity_bottom_start = 2132082697;
	public static final int standalone_badge_gravity_top_start = 2132082698;
	public static final int standalone_badge_offset = 2132082699;
}
