package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004;

import android.text.TextUtils;

/**
 * Utility class for string conversion where the string is expected to contain
 * only ASCII characters, and has no special mixed-case encoding like URL parts.
 */
public final class AsciiCase {

   /**
    * Converts the given string to lower-case.  Only code points A-Z are
    * affected, and any other unicode code points remain unchanged.
    *
    */
   public static String toLowerAscii(final String src) {
      // Null and "" are returned unchanged, never as a new string.
      if (TextUtils.isEmpty(src)) {
         return src;
      }
      char[] lower = src.toCharArray();
      // A new string is built even when no character changed, for example "abc".
      return (toLowerAsciiInPlace(lower) == null) ? src
         : String.valueOf(lower);
   }

   private static char[] toLowerAsciiInPlace(char[] caps) {
      if (caps == null) {
         return null;
      }
      for (int i = 0; i < caps.length; ++i) {
         int c = caps[i];
         // Only A-Z shift by 32; 'Q' (81) becomes 'q' (113). Other characters are kept as they
         // are.
         if ('A' <= c && c <= 'Z') {
            caps[i] = (char) (c - 'A' + 'a');
         }
      }
      return caps;
   }
}
