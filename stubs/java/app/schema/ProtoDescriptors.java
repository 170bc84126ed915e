// Stand-in for maps-engine schema tables the first commit nests but does not hold: contents unknown, so
// empty, except E6_POINT, which holds what LatLng2.toProto sets (1 latitude, 2 longitude, in micro-degrees).
package app.schema;

import proto.Setting;

public final class ProtoDescriptors {
    public static final Setting TYPE_A = new Setting(), TYPE_B = new Setting(), TYPE_D = new Setting(),
            TYPE_E = new Setting(), TYPE_F = new Setting(), settingD = new Setting(), settingE = new Setting();
    public static final Setting E6_POINT = new Setting().add(533, 1, null).add(533, 2, null);
}
