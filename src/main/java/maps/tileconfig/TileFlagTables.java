/*
 * Builds primaryTable at class initialization by nesting three tables under code 539 and adding
 * one entry with null. quaternaryTable is also public, so it can be reached directly as well as
 * through primaryTable.
 */
package maps.tileconfig;

import proto.Setting;

public final class TileFlagTables {

	public static final Setting primaryTable = new Setting();
	private static Setting secondaryTable = new Setting();
	private static Setting tertiaryTable = new Setting();
	public static final Setting quaternaryTable = new Setting();

	static {
		primaryTable
				.add(539, 1, secondaryTable)
				.add(539, 2, tertiaryTable)
				.add(539, 3, quaternaryTable)
				.add(530, 4, null);

		// The calls run 2, 3, 1, so insertion order is not numeric order.
		secondaryTable
				.add(529, 2, null)
				.add(529, 3, null)
				.add(529, 1, null);

		tertiaryTable
				.add(530, 1, null)
				.add(530, 2, null)
				.add(530, 3, null);

		quaternaryTable
				.add(533, 1, null)
				.add(533, 2, null);

	}

}
