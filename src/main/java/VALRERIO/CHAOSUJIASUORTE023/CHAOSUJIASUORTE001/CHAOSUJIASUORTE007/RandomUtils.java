/*
 * Two random-number helpers backed by java.util.Random and Math.random.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007;

import java.math.BigDecimal;
import java.util.Random;

public class RandomUtils {
    /**
     * 通过Random的nextInt方法生成从start至end的随机数
     */
    public static int randomInt(int start, int end) {
        // The result lies in [start, end) with end excluded, so randomInt(5, 10) gives 5 to 9; end
        // ≤ start returns 0.
        if (end > start) {
            Random rand = new Random();
            return (rand.nextInt(end - start) + start);
        }

        return 0;
    }

    public static BigDecimal randomDecimal(float a, float b, int c) {
        // The value lies between b and a; setScale mode 4 is BigDecimal.ROUND_HALF_UP, so c = 2
        // turns 3.14159 into 3.14.
        Double d = Math.random() * (a - b) + b;
        return new BigDecimal(d).setScale(c, 4);
    }
}
