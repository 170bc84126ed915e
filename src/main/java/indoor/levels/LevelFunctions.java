/*
 * Shared Guava Function instance that maps an IndoorLevel to its building id.
 */
package indoor.levels;

import com.google.common.base.Function;

public final class LevelFunctions {
    public static final Function levelIdFunction = new LevelIdFunction();
}
