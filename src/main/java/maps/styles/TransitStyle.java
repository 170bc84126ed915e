/*
 * Fills one public table at class initialization that nests the tables of WaterStyle, PoiStyle,
 * BuildingStyle and RoadStyle plus six of MapStyle's, so the first read of it initializes all of
 * those classes. Its second arguments cover 1 to 21, each used once.
 */
package maps.styles;

import proto.E6PointBuilder;
import proto.Setting;
import values.LongValue;

public final class TransitStyle {

	public static final Setting table = new Setting();

	static {
		// The second arguments are added out of numeric order, for example 21 and 20 come before
		// 4.
		table.add(1051, 1, WaterStyle.table)
				.add(1051, 2, PoiStyle.table)
				.add(539, 3, BuildingStyle.table)
				.add(531, 21, null)
				.add(539, 20, RoadStyle.table)
				.add(542, 4, LongValue.of(0L))
				.add(1054, 10, null)
				.add(539, 5, MapStyle.table)
				.add(539, 6, MapStyle.labelTable)
				.add(539, 9, MapStyle.iconTable)
				.add(539, 11, MapStyle.zoomTable)
				.add(539, 12, MapStyle.colorTable)
				.add(539, 18, MapStyle.textTable)
				.add(548, 7, null)
				.add(532, 8, null)
				.add(533, 13, LongValue.of(0L))
				.add(536, 14, E6PointBuilder.commonDefault)
				.add(536, 15, null)
				.add(536, 16, null)
				.add(547, 17, null)
				.add(536, 19, E6PointBuilder.commonDefault);
	}

}
