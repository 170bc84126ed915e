/*
 * Backs up the app's profile and purchases through the backup agent, then restores them onto a
 * wiped install. The test first seeds four profile fields and one purchase row and runs onBackup
 * into a Robolectric output. It then wipes preferences and purchases and replays the captured
 * entities through onRestore, once without the DeviceID entity and once with all of them.
 * profile() renders the stored state as one pipe-separated string, so comparing it before and
 * after shows what each restore brought back.
 */
package com.galverix.dodgemaps.app.backup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;

import app.util.AppUtils;
import com.galverix.dodgemaps.app.activities.EnterInfoType;
import com.galverix.dodgemaps.app.data.PurchesUris;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;

/** The backup agent as the system drives it: a backup, then a restore onto a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class DataBackupAgentTest {
    /**
     * The Robolectric application used for preferences, the content resolver and the cache
     * directory below.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The state file the system hands the agent. */
    private ParcelFileDescriptor state() throws Exception {
        // Each call creates a new temp file, so the old-state and new-state descriptors passed to
        // onBackup never share content, and each restore starts from an empty state file.
        return ParcelFileDescriptor.open(File.createTempFile("state", null, app.getCacheDir()),
                ParcelFileDescriptor.MODE_READ_WRITE);
    }

    /**
     * Appends the four profile fields in a fixed order, each followed by '|', then one "report
     * field|" entry per purchase row. A fresh install gives "||||", as the test asserts.
     */
    private String profile() {
        StringBuilder out = new StringBuilder();
        for (int field : new int[] {EnterInfoType.USER_NAME, EnterInfoType.USER_EMAIL, EnterInfoType.USER_BUSINESS,
                EnterInfoType.USER_OCCUPATION}) {
            out.append(AppUtils.getUserField(app, field)).append('|');
        }
        // No sort order is given, so rows come in provider order; try-with-resources closes the
        // cursor even if an assertion inside fails.
        try (Cursor c = app.getContentResolver().query(PurchesUris.purchesUri, null, null, null, null)) {
            while (c.moveToNext()) {
                out.append(c.getString(c.getColumnIndex("purches_reportNumber"))).append(' ')
                        .append(c.getString(c.getColumnIndex("purches_purchesedField"))).append('|');
            }
        }
        return out.toString();
    }

    /** A fresh install: no profile, no purchases; the system restores the entities onto it. */
    private void restoreOnFreshInstall(List<BackupDataEntity> entities) throws Exception {
        // Empties the preference file and every purchase row, so whatever profile() reads
        // afterwards can only come from the restore. commit() writes synchronously before the
        // agent runs.
        app.getSharedPreferences("com.galverix.dodgemaps.app", 0).edit().clear().commit();
        app.getContentResolver().delete(PurchesUris.purchesUri, null, null);
        BackupDataInputBuilder input = BackupDataInputBuilder.newBuilder();
        for (BackupDataEntity entity : entities) {
            input.addEntity(entity);
        }
        BackupDataInput data = input.build();
        // A new agent instance per restore, with app version 1 and a fresh empty state file.
        Robolectric.buildBackupAgent(DataBackupAgent.class).create().get().onRestore(data, 1, state());
    }

    @Test
    public void profileAndPurchasesComeBackOnlyWithTheDeviceId() throws Exception {
        // A fixed ANDROID_ID set before the backup, so the backup and both restores see the same
        // device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AppUtils.setUserField(app, EnterInfoType.USER_NAME, "Ann");
        AppUtils.setUserField(app, EnterInfoType.USER_EMAIL, "ann@lee.example");
        AppUtils.setUserField(app, EnterInfoType.USER_BUSINESS, "Lee Builders");
        AppUtils.setUserField(app, EnterInfoType.USER_OCCUPATION, "Estimator");
        ContentValues purchase = new ContentValues();
        purchase.put("purches_reportNumber", "201500110003");
        purchase.put("purches_versionNumber", "2");
        purchase.put("purches_purchesedField", "ownerInfo");
        app.getContentResolver().insert(PurchesUris.purchesUri, purchase);
        // Snapshot taken before the backup; it is later pinned to a literal so that an empty
        // profile cannot make the final comparison pass.
        String saved = profile();

        BackupDataOutput output = BackupDataOutputFactory.newInstance();
        Robolectric.buildBackupAgent(DataBackupAgent.class).create().get().onBackup(state(), output, state());
        // The entities the agent wrote during onBackup; one of them has the key "DeviceID".
        List<BackupDataEntity> entities = shadowOf(output).getEntities();

        // A copy, so the full list stays intact for the second restore.
        List<BackupDataEntity> withoutDevice = new ArrayList<>(entities);
        withoutDevice.removeIf(entity -> entity.key().equals("DeviceID"));
        restoreOnFreshInstall(withoutDevice);
        // Without the DeviceID entity the restore brings back nothing: four empty fields and no
        // purchase rows.
        assertEquals("||||", profile());

        // Second wipe and restore, this time with every entity the backup produced.
        restoreOnFreshInstall(entities);
        // The snapshot holds the four fields and the one purchase as "report field".
        assertEquals("Ann|ann@lee.example|Lee Builders|Estimator|201500110003 ownerInfo|", saved);
        assertEquals(saved, profile());
    }
}
