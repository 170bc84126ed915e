/*
 * Casts its input to IndoorLevel and returns b(); any other input throws ClassCastException.
 */
package indoor.levels;

import com.google.common.base.Function;

final class LevelIdFunction implements Function {
    @Override
    public final Object apply(Object from) {
        return ((IndoorLevel) from).b();
    }
}
