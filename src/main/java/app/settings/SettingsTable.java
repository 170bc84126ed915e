/*
 * Defines fourteen Setting tables once, in the static initializer, four of them public:
 * generalSettings, displaySettings, networkSettings and storageSettings. All fourteen are
 * constructed first and filled afterwards. This lets networkSettings receive pollSettings,
 * debugSettings, logSettings, timeoutSettings and retrySettings before their own entries are
 * added. networkSettings is the hub: it links those tables plus syncSettings, audioSettings and
 * MainConfigTable.primaryTable, while debugSettings links cacheSettings. Third arguments are
 * LongValue constants, the two E6PointBuilder flags, other Settings, or null.
 */
package app.settings;

import app.config.MainConfigTable;
import proto.E6PointBuilder;
import proto.Setting;
import app.stats.StatsTableD;
import app.stats.StatsTableG;
import values.LongValue;

public final class SettingsTable {
    private static Setting flagSettings;
    public static final Setting generalSettings;
    public static final Setting displaySettings;
    private static Setting syncSettings;
    private static Setting audioSettings;
    public static final Setting networkSettings;
    private static Setting cacheSettings;
    private static Setting retrySettings;
    private static Setting timeoutSettings;
    private static Setting pollSettings;
    private static Setting logSettings;
    private static Setting debugSettings;
    private static Setting alertSettings;
    public static final Setting storageSettings;
    
    static {
        SettingsTable.flagSettings = new Setting();
        generalSettings = new Setting();
        displaySettings = new Setting();
        SettingsTable.syncSettings = new Setting();
        SettingsTable.audioSettings = new Setting();
        networkSettings = new Setting();
        SettingsTable.cacheSettings = new Setting();
        SettingsTable.retrySettings = new Setting();
        SettingsTable.timeoutSettings = new Setting();
        SettingsTable.pollSettings = new Setting();
        SettingsTable.logSettings = new Setting();
        SettingsTable.debugSettings = new Setting();
        SettingsTable.alertSettings = new Setting();
        storageSettings = new Setting();
        SettingsTable.flagSettings.add(533, 1, null).add(548, 2, null).add(542, 3, LongValue.of(2L));
        // generalSettings links StatsTableG.primaryTable and StatsTableD.mainTable; reading those
        // fields runs the owning classes' static initializers first if they have not run.
        SettingsTable.generalSettings.add(548, 1, null).add(548, 2, null).add(539, 3, StatsTableG.primaryTable).add(548, 12, null).add(548, 4, null).add(542, 5, LongValue.of(4L)).add(542, 6, LongValue.of(0L)).add(539, 7, StatsTableD.mainTable).add(548, 8, null).add(536, 9, null).add(548, 13, null).add(536, 11, E6PointBuilder.defaultFlag).add(548, 14, null);
        // Receives the same StatsTableG.primaryTable object that generalSettings was given just
        // above.
        SettingsTable.displaySettings.add(533, 1, null).add(539, 2, StatsTableG.primaryTable).add(548, 3, null).add(530, 4, null).add(536, 5, E6PointBuilder.defaultFlag);
        SettingsTable.syncSettings.add(542, 1, LongValue.of(0L));
        SettingsTable.audioSettings.add(542, 1, LongValue.of(0L)).add(542, 2, LongValue.of(1L)).add(531, 3, null);
        // The second arguments here are not in ascending order (7 precedes 3; 21 and 22 precede 9)
        // and skip 18 and 23.
        SettingsTable.networkSettings.add(539, 1, SettingsTable.pollSettings).add(539, 2, SettingsTable.debugSettings).add(536, 7, null).add(536, 3, E6PointBuilder.alternateFlag).add(536, 4, E6PointBuilder.alternateFlag).add(536, 5, E6PointBuilder.defaultFlag).add(539, 6, MainConfigTable.primaryTable).add(536, 8, E6PointBuilder.defaultFlag).add(536, 21, E6PointBuilder.defaultFlag).add(539, 22, SettingsTable.logSettings).add(542, 9, LongValue.of(2L)).add(536, 10, E6PointBuilder.defaultFlag).add(539, 11, SettingsTable.syncSettings).add(536, 12, E6PointBuilder.alternateFlag).add(536, 13, E6PointBuilder.alternateFlag).add(536, 14, E6PointBuilder.defaultFlag).add(1045, 15, null).add(536, 16, E6PointBuilder.defaultFlag).add(539, 17, SettingsTable.timeoutSettings).add(539, 19, SettingsTable.audioSettings).add(539, 20, SettingsTable.retrySettings).add(536, 24, E6PointBuilder.defaultFlag);
        SettingsTable.cacheSettings.add(547, 1, null);
        // Entries: LongValue.of(6L) at 1, LongValue.of(1L) at 2, and E6PointBuilder.alternateFlag
        // at 3.
        SettingsTable.retrySettings.add(542, 1, LongValue.of(6L)).add(542, 2, LongValue.of(1L)).add(536, 3, E6PointBuilder.alternateFlag);
        SettingsTable.timeoutSettings.add(1054, 1, null).add(536, 2, E6PointBuilder.alternateFlag).add(1054, 3, null).add(542, 4, LongValue.of(0L));
        // pollSettings holds the largest constant in this file, LongValue.of(1000L), as entry 1.
        SettingsTable.pollSettings.add(542, 1, LongValue.of(1000L)).add(542, 2, LongValue.of(1L)).add(531, 3, null).add(542, 4, LongValue.of(0L)).add(542, 5, LongValue.of(1L)).add(536, 6, E6PointBuilder.defaultFlag).add(1054, 7, null).add(542, 8, LongValue.of(0L));
        SettingsTable.logSettings.add(547, 1, null).add(533, 2, null);
        SettingsTable.debugSettings.add(536, 1, null).add(536, 2, null).add(542, 20, LongValue.of(1L)).add(536, 3, E6PointBuilder.alternateFlag).add(536, 4, E6PointBuilder.alternateFlag).add(539, 5, SettingsTable.cacheSettings);
        // Both generalSettings and networkSettings have already been filled by the chains above
        // when alertSettings links them.
        SettingsTable.alertSettings.add(1051, 1, SettingsTable.generalSettings).add(533, 2, null).add(542, 3, null).add(539, 4, SettingsTable.networkSettings);
        // storageSettings is filled last; StatsTableE reads it together with generalSettings,
        // displaySettings and networkSettings.
        SettingsTable.storageSettings.add(542, 1, LongValue.of(0L)).add(536, 2, null).add(536, 3, E6PointBuilder.defaultFlag).add(1045, 4, null).add(1045, 5, null).add(536, 6, null);
    }
}
