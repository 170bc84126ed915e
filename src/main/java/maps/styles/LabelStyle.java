/*
 * Fills table and its private subTable at class initialization; table nests subTable in its second
 * add call.
 */
package maps.styles;

import proto.Setting;

public final class LabelStyle {

	public static final Setting table = new Setting();
	private static Setting subTable = new Setting();

	static {
		table.add(286, 1, null).add(1051, 2, subTable);
		subTable.add(292, 1, null).add(548, 2, null);
	}

}
