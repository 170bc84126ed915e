/*
 * Fills one public Setting table at class initialization. Three of its add calls nest other
 * tables, one passes LongValue.of(0L) and the remaining seven pass null.
 */
package maps.styles;

import proto.Setting;
import values.LongValue;
import building.BuildingInfoTable;
import buildingextras.BuildingExtraTable;

public final class BuildingStyle {

	public static final Setting table = new Setting();

	static {
		// The calls are not in order of their second argument: 14 comes before 5.
		table
				.add(548, 2, null)
				.add(548, 3, null)
				.add(536, 4, null)
				.add(539, 14, BuildingInfoTable.table)
				.add(542, 5, LongValue.of(0L))
				.add(1051, 12, LabelStyle.table)
				.add(539, 7, BuildingExtraTable.table)
				.add(1042, 9, null)
				.add(1042, 10, null)
				.add(541, 13, null)
				.add(548, 15, null);
	}

}
