package VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE004;

/**
 * 空值检测
 */
final public class EmptyChecker
{

	/**
	 * 检测字符串空值
	 */
	public static boolean isEmpty(String paramString)
	{
		// Null and zero length both count as empty. A string of only spaces does not.
		if (paramString == null) return true;
		if (paramString.length() <= 0) return true;
		return false;
	}
}
