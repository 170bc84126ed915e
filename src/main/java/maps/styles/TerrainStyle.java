/*
 * Builds two public entry points at class initialization. heightTable's only entry nests table,
 * and slopeTable's only entry nests slopeDetailTable, which in turn nests SurfaceTable.table and
 * heightDetailTable.
 */
package maps.styles;

import proto.Setting;
import surface.SurfaceTable;

public final class TerrainStyle {

	public static final Setting table = new Setting();
	public static final Setting heightTable = new Setting();
	private static Setting heightDetailTable = new Setting();
	private static Setting slopeDetailTable = new Setting();
	public static final Setting slopeTable = new Setting();

	static {
		table.add(548, 1, null).add(539, 2, SurfaceTable.table).add(533, 3, null).add(1045, 4, null);
		heightTable.add(1051, 1, table);

		heightDetailTable.add(548, 1, null).add(533, 2, null).add(533, 3, null);
		// heightDetailTable is filled on the line above, before this call nests it.
		slopeDetailTable.add(548, 1, null).add(539, 2, SurfaceTable.table).add(539, 4, heightDetailTable).add(533, 3, null);
		slopeTable.add(1051, 1, slopeDetailTable);
	}

}
