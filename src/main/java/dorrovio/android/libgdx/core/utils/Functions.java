/*
 * Draws inclusive random ints from one shared Random; min 2, max 5 gives 2 + nextInt(4), so 2 to
 * 5.
 */
package dorrovio.android.libgdx.core.utils;

import java.util.Random;

public class Functions {

    private static final Random RANDOM = new Random();

    /** A random int from min to max, both included. */
    public static int randomBetween(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
