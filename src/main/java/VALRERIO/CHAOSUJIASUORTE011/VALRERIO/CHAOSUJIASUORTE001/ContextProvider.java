package VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE001;

import android.content.Context;

/**
 * 返回 Context 的接口
 */
public interface ContextProvider
{
	/**
	 * May return null. ContextHolder passes the result through as it is.
	 */
	Context getContext();
}
