/*
 * Declares the most widely shared group of Setting tables and fills them in one static block at
 * class initialization. table is the root and nests subTableG through subTableJ. labelTable, the
 * largest, nests subTableK, subTableL, subTableM, subTableN and subTableO, and subTableM and
 * subTableN each point back to the root table. iconTable, zoomTable, colorTable and textTable are
 * filled here but nested only by other classes. Many entries pass the same
 * E6PointBuilder.commonDefault or altDefault reference instead of separate objects.
 */
package maps.styles;

import proto.E6PointBuilder;
import proto.Setting;
import values.LongValue;

public final class MapStyle {

	public static final Setting table = new Setting();
	private static Setting subTableG = new Setting();
	private static Setting subTableH = new Setting();
	private static Setting subTableI = new Setting();
	private static Setting subTableJ = new Setting();
	private static Setting subTableK = new Setting();
	public static final Setting labelTable = new Setting();
	private static Setting subTableL = new Setting();
	private static Setting subTableM = new Setting();
	private static Setting subTableN = new Setting();
	private static Setting subTableO = new Setting();
	public static final Setting iconTable = new Setting();
	public static final Setting zoomTable = new Setting();
	public static final Setting colorTable = new Setting();
	public static final Setting textTable = new Setting();

	static {

		// Nests subTableG, subTableH, subTableI and subTableJ before their own add calls run
		// below. Those objects already exist because static field initializers run in textual
		// order ahead of this block.
		table.add(542, 1, LongValue.of(0L))
				.add(539, 2, subTableG)
				.add(539, 3, subTableH)
				.add(539, 7, subTableI)
				.add(539, 8, subTableJ)
				.add(536, 4, E6PointBuilder.commonDefault)
				.add(530, 5, LongValue.of(1065353216L))
				.add(536, 6, null);

		subTableG
				.add(536, 1, null)
				.add(533, 2, LongValue.of(256L));

		subTableH
				.add(533, 1, LongValue.of(88L))
				.add(533, 2, LongValue.of(120L))
				.add(533, 3, LongValue.of(12L))
				.add(533, 4, LongValue.of(1L))
				.add(536, 5, E6PointBuilder.altDefault)
				.add(542, 6, LongValue.of(0L));

		subTableI
				.add(536, 1, null)
				.add(533, 2, null)
				.add(533, 3, LongValue.of(256L));

		// subTableJ has a single entry, with code 1054 and no value.
		subTableJ.add(1054, 1, null);

		// Filled before labelTable, which nests it at second argument 37.
		subTableK
				.add(533, 1, LongValue.of(1L))
				.add(533, 2, LongValue.of(1L))
				.add(533, 3, LongValue.of(1L)).add(533, 4, LongValue.of(1L));

		// The second arguments run from 1 up to 1010, each used once but not added in numeric
		// order. Anyone looking up an entry should search by its second argument, not by its
		// position in this chain.
		labelTable
				.add(542, 1, LongValue.of(0L))
				.add(542, 28, LongValue.of(0L))
				.add(533, 2, null)
				.add(542, 44, null)
				.add(536, 4, E6PointBuilder.commonDefault)
				.add(536, 24, E6PointBuilder.commonDefault)
				.add(536, 5, E6PointBuilder.commonDefault)
				.add(536, 43, null)
				.add(536, 6, E6PointBuilder.altDefault)
				.add(539, 37, subTableK)
				.add(536, 7, E6PointBuilder.commonDefault)
				.add(542, 8, LongValue.of(0L))
				.add(542, 16, LongValue.of(0L))
				.add(536, 9, E6PointBuilder.commonDefault)
				.add(536, 10, E6PointBuilder.commonDefault)
				.add(542, 11, LongValue.of(0L))
				.add(536, 12, E6PointBuilder.altDefault)
				.add(536, 13, E6PointBuilder.altDefault)
				.add(536, 14, E6PointBuilder.commonDefault)
				.add(536, 15, E6PointBuilder.commonDefault)
				.add(536, 17, E6PointBuilder.commonDefault)
				.add(536, 18, E6PointBuilder.altDefault)
				.add(539, 19, subTableM)
				.add(539, 20, subTableN)
				.add(536, 21, E6PointBuilder.commonDefault)
				.add(1045, 22, null)
				.add(536, 23, E6PointBuilder.altDefault)
				.add(536, 25, E6PointBuilder.commonDefault)
				.add(539, 26, subTableO)
				.add(536, 27, E6PointBuilder.commonDefault)
				.add(536, 29, E6PointBuilder.commonDefault).add(539, 30, subTableL).add(1045, 31, null).add(1045, 42, null).add(536, 32, E6PointBuilder.altDefault).add(536, 36, E6PointBuilder.commonDefault).add(542, 33, LongValue.of(0L)).add(536, 34, E6PointBuilder.commonDefault).add(542, 35, LongValue.of(2L)).add(542, 38, LongValue.of(1L)).add(536, 40, null).add(1054, 41, null).add(536, 45, E6PointBuilder.commonDefault).add(536, 1000, E6PointBuilder.altDefault).add(536, 1001, null).add(536, 1002, null).add(533, 1003, null).add(533, 1004, LongValue.of(2L))
				.add(542, 1005, LongValue.of(0L))
				.add(536, 1006, null)
				.add(1045, 1007, null)
				.add(536, 1008, null)
				.add(536, 1010, E6PointBuilder.commonDefault)
		;

		// subTableL through subTableO are filled only after labelTable has been handed them above.
		subTableL
				.add(530, 1, LongValue.of(1065353216L));

		// subTableM and subTableN make the root table reachable from labelTable. They differ only
		// in where it sits: second argument 4 in subTableM and 3 in subTableN.
		subTableM
				.add(542, 1, LongValue.of(0L))
				.add(542, 2, LongValue.of(0L))
				.add(539, 4, MapStyle.table);

		subTableN
				.add(542, 1, LongValue.of(0L))
				.add(542, 2, LongValue.of(0L))
				.add(539, 3, MapStyle.table);

		subTableO
				.add(536, 1, E6PointBuilder.commonDefault)
				.add(536, 2, E6PointBuilder.commonDefault)
				.add(536, 3, E6PointBuilder.commonDefault)
				.add(536, 4, E6PointBuilder.commonDefault)
				.add(536, 5, E6PointBuilder.commonDefault)
				.add(536, 6, E6PointBuilder.commonDefault)
				.add(536, 7, E6PointBuilder.commonDefault);

		// Nothing in this file nests iconTable, zoomTable, colorTable or textTable; TransitStyle
		// uses them directly.
		iconTable
				.add(542, 1, null)
				.add(529, 2, null)
				.add(529, 3, null)
				.add(533, 4, null)
				.add(548, 5, null)
				.add(548, 6, null)
				.add(548, 7, null);

		zoomTable
				.add(542, 1, LongValue.of(0L))
				.add(536, 2, E6PointBuilder.altDefault);

		colorTable
				.add(542, 1, LongValue.of(0L))
				.add(536, 2, E6PointBuilder.commonDefault)
				.add(530, 3, LongValue.of(1065353216L));

		textTable
				.add(536, 1, null);
	}

}
