/*
 * Builds a fixed tree of five Setting objects once, in the static initializer, and exposes only
 * the root. All five are constructed before any add call, so the four child tables are already
 * non-null when the root receives them as third arguments. Every entry in the child tables has a
 * null third argument.
 */
package app.config;

import proto.Setting;

public final class AltConfigTable {
    private static Setting firstTable;
    private static Setting secondTable;
    private static Setting thirdTable;
    private static Setting fourthTable;
    public static final Setting rootTable;
    
    static {
        AltConfigTable.firstTable = new Setting();
        AltConfigTable.secondTable = new Setting();
        AltConfigTable.thirdTable = new Setting();
        AltConfigTable.fourthTable = new Setting();
        rootTable = new Setting();
        AltConfigTable.firstTable.add(292, 1, null).add(548, 2, null);
        AltConfigTable.secondTable.add(533, 2, null).add(1045, 3, null).add(533, 4, null).add(533, 16, null);
        AltConfigTable.thirdTable.add(547, 1, null).add(533, 2, null).add(533, 3, null);
        AltConfigTable.fourthTable.add(279, 1, null).add(279, 2, null).add(547, 3, null).add(547, 4, null).add(1045, 5, null).add(1045, 6, null);
        // The children are attached in the order second, third, fourth, first, under second
        // arguments 2 to 5.
        AltConfigTable.rootTable.add(277, 1, null).add(1051, 2, AltConfigTable.secondTable).add(1051, 3, AltConfigTable.thirdTable).add(1051, 4, AltConfigTable.fourthTable).add(1051, 5, AltConfigTable.firstTable);
    }
}
