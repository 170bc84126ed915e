/*
 * Builds table at class initialization from three private sub-tables. Each is nested with code
 * 1051, and second argument 3 alone uses 1054 with null. The sub-tables in turn nest tables from
 * the extras and linedata packages.
 */
package maps.styles;

import proto.Setting;
import values.LongValue;
import linedata.LineDataTable;
import extras.ExtraTableA;
import extras.ExtraTableE;
import extras.ExtraStyleTable;

public final class LineStyle {

	public static final Setting table = new Setting();
	private static Setting firstSubTable = new Setting();
	private static Setting secondSubTable = new Setting();
	private static Setting thirdSubTable = new Setting();

	static {
		// The sub-tables are passed in before their own add calls below run. This works because
		// the field initializers create all of them before this block.
		table.add(1051, 1, firstSubTable)
				.add(1051, 2, secondSubTable)
				.add(1054, 3, null)
				.add(1051, 4, thirdSubTable);

		// Only one add call here passes LongValue.of(-16777216L); the others pass null or a nested
		// table.
		firstSubTable.add(283, 1, ExtraTableE.table)
				.add(533, 9, null).add(533, 10, null).add(542, 2, null).add(542, 11, null).add(541, 3, null).add(548, 4, null).add(541, 5, LongValue.of(-16777216L)).add(539, 6, ExtraTableA.table).add(536, 7, null).add(539, 8, LineDataTable.table);

		secondSubTable.add(539, 1, ExtraStyleTable.table)
				.add(547, 5, null).add(541, 2, null).add(530, 3, LongValue.of(1065353216L)).add(536, 4, null);

		// Nests ExtraTableE.table as its first entry, just as firstSubTable does.
		thirdSubTable.add(539, 1, ExtraTableE.table)
				.add(530, 2, null).add(541, 3, null).add(530, 4, LongValue.of(1065353216L)).add(541, 5, null);
	}

}
