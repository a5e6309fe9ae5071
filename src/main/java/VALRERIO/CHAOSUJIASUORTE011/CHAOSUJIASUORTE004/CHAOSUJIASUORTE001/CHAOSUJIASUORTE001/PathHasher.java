package VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE004.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

import android.text.TextUtils;

/**
 * 路径小写转换
 */
public final class PathHasher
{
    public static boolean lowerCase = true;
    
    /**
     * Returns the path in lower case. With lowerCase set, a null path throws; otherwise null and
     * empty paths come back unchanged.
     */
    public static String toLower(String lowerd)
    {
        String str;
        if (lowerCase)
        {
            return lowerd.toLowerCase();
        } else if (TextUtils.isEmpty(lowerd))
        {
            return lowerd;
        } else
        {
            char[] array = lowerd.toCharArray();
            if (array == null) return lowerd;
            
            for(int i = 0;i < array.length;i++)
            {
                // Only ASCII A to Z are mapped here, so other letters keep their case. For example
                // "ÄB" becomes "Äb".
                if ('A' <= array[i] && array[i] <= 'Z')
                {
                    array[i] = (char)(array[i] + ('a' - 'A'));
                }
            }
            str = String.valueOf(array);
        }
        return str;
    }
}
