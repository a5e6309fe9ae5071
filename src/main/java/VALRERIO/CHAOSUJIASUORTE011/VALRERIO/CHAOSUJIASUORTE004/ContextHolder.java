package VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE004;

import VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE001.ContextProvider;

import android.content.Context;

/**
 * 应用环境持有者
 */
final public class ContextHolder
{
	public static ContextProvider provider = null;
	
	public static boolean ready = false;
	
	/**
	 * 获取应用环境
	 */
	public static Context getContext()
	{
		// Reads the field once into a local, so a concurrent reset to null between the check and
		// the call cannot cause a NullPointerException.
		ContextProvider current = provider;
		if (current == null) {
			return null;
		}
		return current.getContext();
	}
}
