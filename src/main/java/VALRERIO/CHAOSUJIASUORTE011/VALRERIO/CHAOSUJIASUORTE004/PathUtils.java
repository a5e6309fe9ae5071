package VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE004;

import java.io.File;

/**
 * 工具
 */
final public class PathUtils
{
	/**
	 * 加斜杠
	 */
	public static String withTrailingSeparator(String path) {
		// Null or empty input gives just the separator, for example "" becomes "/".
		if (EmptyChecker.isEmpty(path)) {
			return File.separator;
		}
		// Appends the separator only if it is missing, so "a/" stays "a/" and "a" becomes "a/".
		if (path.charAt(path.length() - 1) != File.separatorChar) {
			return path + File.separatorChar;
		} 
		return path;
	}
}
