/*
 * Holds one plurals resource ID as a constant; instances hold nothing.
 */
package com.sydevik.oc.lib_pops;

public final class R$plurals
{
	public R$plurals()
	{
	}



	public static final int mtrl_badge_content_description = 2131755010;

}
