/*
 * Holds the one mipmap resource ID as a compile-time constant.
 */
package com.sydevik.oc.lib_pops;

public final class R$mipmap
{


	public static final int ic_launcher = 2131689490;

}
