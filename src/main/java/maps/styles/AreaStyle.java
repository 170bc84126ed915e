/*
 * Fills a group of linked Setting tables once, in the static initializer that runs when the class
 * is first used. Each add call takes two ints and either null or another Setting. fillTable ties
 * the group together by nesting outlineTable and holeTable, and outlineTable reaches into the
 * tables of TransitStyle and MapStyle.
 */
package maps.styles;

import proto.Setting;

public final class AreaStyle {

	public static final Setting table = new Setting();
	private static Setting outlineTable = new Setting();
	private static Setting outlineDetailTable = new Setting();
	private static Setting innerTable = new Setting();
	private static Setting holeTable = new Setting();
	public static final Setting fillTable = new Setting();

	static {
		table
				.add(548, 1, null)
				.add(548, 2, null).add(534, 3, null).add(548, 4, null).add(548, 5, null).add(548, 6, null).add(548, 7, null).add(548, 8, null).add(530, 9, null).add(1045, 10, null).add(536, 11, null);

		// Second arguments 1 and 7 to 10 all nest the same TransitStyle.table; only 6 passes null.
		outlineTable
				.add(539, 1, TransitStyle.table)
				.add(539, 2, MapStyle.labelTable)
				.add(539, 3, MapStyle.labelTable)
				.add(539, 4, MapStyle.zoomTable).add(539, 5, MapStyle.table).add(548, 6, null).add(539, 7, TransitStyle.table).add(539, 8, TransitStyle.table).add(539, 9, TransitStyle.table).add(539, 10, TransitStyle.table);

		// Nests this class's public table, which was filled just above.
		outlineDetailTable
				.add(539, 1, table);

		innerTable
				.add(542, 1, null)
				.add(548, 2, null);

		// innerTable is filled on the lines above, before holeTable nests it.
		holeTable
				.add(533, 1, null)
				.add(1051, 2, innerTable)
				.add(548, 3, null);

		fillTable
				.add(539, 1, outlineTable)
				.add(539, 2, holeTable)
				.add(535, 3, null);

	}

}
