/*
 * Defines service tables in two ways. The public DESCRIPTOR is assembled in one field initializer
 * from anonymous nested tables, while the other tables are named fields filled in the static
 * block. Eight of those fields have no value in their declarations and receive new tables at the
 * top of the block, before any chain links to them. The filled tables link to each other and to
 * tables in other classes such as TerrainStyle.table and ListModelTable.listTable, so initializing
 * this class initializes those too.
 */
package app.schema;

import proto.E6PointBuilder;
import proto.Setting;
import values.LongValue;
import maps.styles.TerrainStyle;
import app.model.ListModelTable;

public final class ServiceSchema
{
    public static final Setting serviceHead = new Setting();
    private static Setting serviceKeys = new Setting();
    public static final Setting serviceMethods = new Setting();
    public static final Setting serviceStreams = new Setting();
    public static final Setting serviceOptions = new Setting();
    public static final Setting serviceExtras = new Setting();
    public static final Setting serviceFlags = new Setting();
    private static Setting serviceLists = new Setting();
    private static Setting serviceMaps = new Setting();
    private static Setting serviceNames = new Setting();
    /**
     * This field and the seven after it are declared without a value. The static block assigns
     * them, and Java allows the four final ones to be assigned only there, exactly once.
     */
    private static Setting serviceTail;
    public static final Setting serviceInputs;
    public static final Setting serviceOutputs;
    public static final Setting serviceIndex;
    public static final Setting serviceJson;
    private static Setting servicePair;
    private static Setting serviceSingleRef;
    private static Setting serviceRepeatedRef;
    // Stand-in (contents unknown): the tile info block as TileInfoReader reads it. 1 layer info
    // (4 zoom), 3 layers (1 type, 2 names, 3 geometry: 31 center, 32 width, 33 height), 4 header
    // (1 names, 2 values, 3 year), 5 metadata (1 entries: 1 names, 2 payload text).
    public static final Setting DESCRIPTOR = new Setting().add(539, 1, new Setting().add(533, 4, null))
            .add(1051, 3, new Setting().add(533, 1, null).add(1051, 2, new Setting().add(548, 2, null))
                    .add(539, 3, new Setting().add(539, 31, ProtoDescriptors.E6_POINT).add(533, 32, null).add(533, 33, null)))
            .add(539, 4, new Setting().add(1060, 1, null).add(1060, 2, null).add(533, 3, null))
            .add(539, 5, new Setting().add(1051, 1, new Setting().add(1051, 1, new Setting().add(548, 1, null)).add(548, 2, null)));
    
    static {
        new Setting();
        // These assignments must stay above every add chain. The chains pass these fields as
        // links, and a field read before its assignment would pass null instead of a table.
        serviceTail = new Setting();
        serviceInputs = new Setting();
        serviceOutputs = new Setting();
        serviceIndex = new Setting();
        serviceJson = new Setting();
        servicePair = new Setting();
        serviceSingleRef = new Setting();
        serviceRepeatedRef = new Setting();
        // Entries 3 and 5 read ToggleClickListener constants, so filling serviceHead also
        // initializes that class.
        ServiceSchema.serviceHead.add(539, 1, ServiceSchema.serviceInputs).add(547, 2, null).add(1051, 3, ToggleClickListener.TYPE_A).add(539, 4, ServiceSchema.serviceKeys).add(539, 5, ToggleClickListener.TYPE_B);
        ServiceSchema.serviceKeys.add(1060, 1, null).add(1060, 2, null).add(533, 3, null);
        // serviceMethods is shared: serviceStreams and serviceLists both link it as entry 1 with
        // code 539.
        ServiceSchema.serviceMethods.add(541, 1, null).add(1054, 2, null).add(1054, 3, null).add(542, 4, LongValue.of(1L)).add(542, 5, LongValue.of(1L)).add(530, 6, LongValue.of(1065353216L)).add(1045, 7, null).add(536, 8, E6PointBuilder.TYPE_A);
        ServiceSchema.serviceStreams.add(539, 1, ServiceSchema.serviceMethods).add(1051, 9, ServiceSchema.serviceInputs).add(1051, 10, ServiceSchema.serviceTail);
        ServiceSchema.serviceOptions.add(541, 1, null).add(542, 2, LongValue.of(100L));
        ServiceSchema.serviceExtras.add(539, 1, ServiceSchema.serviceInputs).add(547, 2, null);
        // Same shape as serviceStreams: a 539 link at entry 1 and a 1051 link at entry 9, here to
        // serviceOptions and serviceExtras.
        ServiceSchema.serviceFlags.add(539, 1, ServiceSchema.serviceOptions).add(1051, 9, ServiceSchema.serviceExtras);
        ServiceSchema.serviceLists.add(539, 1, ServiceSchema.serviceMethods).add(542, 2, null).add(539, 3, ServiceSchema.serviceTail).add(1051, 10, ServiceSchema.serviceMaps);
        ServiceSchema.serviceMaps.add(539, 1, ProtoDescriptors.TYPE_E).add(536, 2, E6PointBuilder.TYPE_A);
        ServiceSchema.serviceNames.add(539, 1, ServiceSchema.serviceOptions).add(542, 2, null).add(1051, 10, TerrainStyle.table);
        // Linked from serviceStreams entry 10 and serviceLists entry 3. Entry 4 is added before 2
        // and 3.
        ServiceSchema.serviceTail.add(542, 1, null).add(533, 4, LongValue.of(60L)).add(539, 2, ListModelTable.listTable).add(548, 3, null);
        // The largest table here: numbers run from 1 to 33 with 16 to 26 absent, and are added out
        // of order, with entry 1 near the end. Entry 11 leads to serviceOutputs and entry 29 to
        // serviceIndex, both assigned earlier in this block.
        ServiceSchema.serviceInputs.add(277, 2, null).add(277, 3, null).add(277, 4, null).add(532, 30, null).add(542, 5, LongValue.of(1L)).add(533, 8, null).add(533, 31, LongValue.of(-1L)).add(533, 33, null).add(539, 11, ServiceSchema.serviceOutputs).add(548, 6, null).add(548, 9, null).add(548, 10, null).add(1045, 12, null).add(548, 13, null).add(548, 14, null).add(548, 15, null).add(539, 27, ListModelTable.listTable).add(548, 28, null).add(539, 29, ServiceSchema.serviceIndex).add(533, 32, null).add(286, 1, null).add(541, 7, null);
        // Entries 2 and 3 link the same serviceRepeatedRef table. serviceSingleRef and
        // serviceRepeatedRef both link servicePair, so these tables share one object.
        ServiceSchema.serviceOutputs.add(539, 1, ServiceSchema.serviceSingleRef).add(1051, 2, ServiceSchema.serviceRepeatedRef).add(1051, 3, ServiceSchema.serviceRepeatedRef);
        ServiceSchema.serviceIndex.add(548, 1, null).add(1051, 2, ServiceSchema.serviceJson).add(548, 3, null);
        ServiceSchema.serviceJson.add(548, 1, null).add(548, 2, null);
        ServiceSchema.servicePair.add(548, 1, null).add(548, 2, null);
        ServiceSchema.serviceSingleRef.add(542, 1, null).add(1051, 2, ServiceSchema.servicePair);
        ServiceSchema.serviceRepeatedRef.add(542, 1, null).add(1051, 2, ServiceSchema.servicePair);
    }
}
