/*
 * Fills one public Setting table at class initialization: second argument 2 carries
 * LongValue.of(1L), 10 carries LongValue.of(-1L) and the rest pass null.
 */
package maps.styles;

import proto.Setting;
import values.LongValue;

public final class RoadStyle {

	public static final Setting table = new Setting();

	static {
		table.add(536, 1, null)
				.add(542, 2, LongValue.of(1L))
				.add(536, 3, null)
				.add(536, 6, null)
				.add(542, 7, null)
				.add(536, 8, null)
				.add(536, 9, null)
				.add(533, 10, LongValue.of(-1L));
	}
}
