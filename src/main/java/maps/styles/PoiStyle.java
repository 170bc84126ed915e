/*
 * Fills table and its private subTable at class initialization. Because table nests
 * LineStyle.table and ListModelTable.listTable, reading it first initializes those classes.
 */
package maps.styles;

import proto.E6PointBuilder;
import proto.Setting;
import values.LongValue;
import app.model.ListModelTable;

public final class PoiStyle {

	public static final Setting table = new Setting();
	private static Setting subTable = new Setting();

	static {

		table.add(542, 1, LongValue.of(0L))
				.add(548, 2, null)
				.add(533, 3, null)
				.add(1051, 4, subTable)
				.add(539, 6, LineStyle.table)
				.add(1045, 5, null)
				.add(536, 7, E6PointBuilder.commonDefault)
				.add(539, 8, ListModelTable.listTable);
		
		// Holds the same two entries as LabelStyle's subTable but is a separate object.
		subTable.add(292, 1, null)
				.add(548, 2, null);
	}

}
