/*
 * Defines five Setting tables whose entries are added in the static block. Only networkValues
 * nests another table, idleValues, on field 1, and routeValues carries the file's sole LongValue
 * default, zero.
 */
package app.schema;

import proto.Setting;
import values.LongValue;

public final class NetworkConfig {
    private static Setting sessionFlags = new Setting();

    private static Setting cacheFlags = new Setting();

    public static final Setting networkValues = new Setting();

    public static final Setting idleValues = new Setting();

    public static final Setting routeValues = new Setting();

    static {
        sessionFlags.addField(548, 1, null).addField(548, 2, null).addField(548, 3, null);
        cacheFlags.addField(542, 1, null).addField(548, 2, null).addField(531, 3, null).addField(531, 4, null);
        networkValues.addField(1051, 1, idleValues);
        idleValues.addField(542, 1, null);
        routeValues.addField(542, 1, LongValue.valueOf(0L));
    }
}
