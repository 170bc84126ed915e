/*
 * Builds table and four local helper tables at class initialization; table also nests
 * SurfaceTable.table and SurfaceDetailTable.table. Tables are shared rather than duplicated:
 * flowTable is nested twice by shoreTable and once by depthTable, and depthTable nests
 * ExtraTableE.table four times, once with code 1051 and three times with 539.
 */
package maps.styles;

import proto.Setting;
import values.LongValue;
import surface.SurfaceDetailTable;
import extras.ExtraTableE;
import surface.SurfaceTable;

public final class WaterStyle {

	public static final Setting table = new Setting();
	private static Setting surfaceTable = new Setting();
	private static Setting edgeTable = new Setting();
	private static Setting shoreTable = new Setting();
	public static final Setting depthTable = new Setting();
	public static final Setting flowTable = new Setting();

	static {
		// Receives edgeTable, shoreTable, depthTable and surfaceTable before their own add calls
		// run on the following lines.
		table.add(539, 1, SurfaceTable.table).add(539, 6, edgeTable).add(539, 8, SurfaceDetailTable.table)
				.add(539, 3, shoreTable).add(539, 4, depthTable).add(539, 5, surfaceTable);
		surfaceTable.add(548, 1, null).add(548, 2, null).add(548, 3, null);
		edgeTable.add(533, 1, null).add(533, 2, null);
		shoreTable.add(539, 1, flowTable).add(539, 2, flowTable).add(533, 3, null);
		depthTable
				.add(541, 2, null)
				.add(541, 7, null)
				.add(541, 8, LongValue.of(17L))
				.add(539, 1, flowTable)
				.add(539, 3, ExtraTableE.table)
				.add(1051, 4, ExtraTableE.table)
				.add(539, 5, ExtraTableE.table)
				.add(539, 6, ExtraTableE.table);
		// flowTable is filled last, after shoreTable and depthTable have already been handed it.
		flowTable.add(285, 1, null).add(285, 2, null);
	}

}
