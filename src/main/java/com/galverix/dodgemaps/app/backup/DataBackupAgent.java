/*
 * Backs up and restores the user's profile fields and the rows of the purchases table through the
 * Android key/value backup API. onBackup writes each value as its own entity, encoding it with
 * DataOutputStream.writeUTF into one buffer that is reset before each entity. It gets the
 * purchases from backupPurchases, which runs under LOCK and returns a count and a JSON array text.
 * onRestore reads every entity back by key. Only when a non-empty DeviceID entity was present does
 * it write back the non-empty profile fields and, when the count is above zero, re-insert the
 * purchases through restorePurchases.
 */
package com.galverix.dodgemaps.app.backup;

import android.app.backup.BackupAgent;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.util.Log;

import com.galverix.dodgemaps.app.activities.EnterInfoType;
import com.galverix.dodgemaps.app.data.PurchesUris;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * This backup agent backs up the user profile fields and the app data purchases.
 */
public class DataBackupAgent extends BackupAgent {
    /**
     * Set from the secure ANDROID_ID setting in onCreate and written unchanged as the DeviceID
     * entity; writeUTF throws NullPointerException if it is null at backup time.
     */
    protected String deviceId;
    /**
     * Static monitor that onBackup holds while backupPurchases reads the table, so any other code
     * synchronizing on it cannot run during that read.
     */
    protected static final Object[] LOCK = new Object[]{};

    /**
     * Reads the purchases table into a map holding the purchase count and the purchases as JSON.
     */
    private Map backupPurchases() {
        // Stays 0 when the query returns a null cursor; the backup then records count "0" and item
        // "[]".
        int purchesesCount = 0;
        String purchesesItem;
        Map result = new HashMap();

        // Only these three columns are queried, so each JSON object has at most these keys, the
        // same ones restorePurchases reads back.
        String[] projection = {
                "purches_reportNumber",
                "purches_versionNumber",
                "purches_purchesedField"
        };
        // Sorting by report number makes the JSON array follow report-number order.
        Cursor cursor = getContentResolver().query(PurchesUris.purchesUri,
                projection, null, null, "purches_reportNumber");

        JSONArray jsonPurchesArray = new JSONArray();
        Log.d("DataBackupAgent", "DataBackupAgent.onRestore");
        if (cursor != null) {
            // Every row below adds exactly one object, so this count equals the array length, e.g.
            // 2 rows give "2" and a two-element array.
            purchesesCount = cursor.getCount();

            // On an empty cursor isAfterLast is already true after this call, so the loop body
            // never runs and the array stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int columnCount = cursor.getColumnCount();
                JSONObject purchesObject = new JSONObject();
                for (int i = 0; i < columnCount; i++) {
                    if (cursor.getColumnName(i) != null) {
                        try {
                            // A null column is stored as an empty string, so every object keeps
                            // all three keys and restorePurchases' getString calls on it succeed.
                            if (cursor.getString(i) != null) {
                                Log.d("DataBackupAgent", cursor.getString(i));
                                purchesObject.put(cursor.getColumnName(i), cursor.getString(i));
                            } else {
                                purchesObject.put(cursor.getColumnName(i), "");
                            }
                        } catch (Exception e) {
                            // A failure on one column is only logged; the row is still appended
                            // with whatever columns were put before and after it.
                            Log.d("DataBackupAgent", e.getMessage());
                        }
                    }
                }
                jsonPurchesArray.put(purchesObject);
                cursor.moveToNext();
            }
            cursor.close();
        }
        // The whole table becomes one string, which onBackup later stores as a single entity.
        purchesesItem = jsonPurchesArray.toString();
        // Both values are stored as strings because onBackup writes each of them with writeUTF.
        result.put("PurchasesCount", Integer.toString(purchesesCount));
        result.put("PurchasesItem", purchesesItem);
        return result;
    }

    /**
     * Writes the buffer content as one backup entity under the given key.
     */
    private static void writeRow(BackupDataOutput data, ByteArrayOutputStream buffer,
                                String key) throws IOException {
        // The entity size covers the 2-byte length prefix that writeUTF adds, so onRestore can
        // read exactly this many bytes and decode them with readUTF.
        byte[] bufferByte = buffer.toByteArray();
        data.writeEntityHeader(key, bufferByte.length);
        data.writeEntityData(bufferByte, bufferByte.length);
    }

    /**
     * Inserts the purchases from the given JSON array text into the purchases table.
     */
    private void restorePurchases(String purchesesItem) {
        JSONArray jsonPurchesArray = null;

        try {
            // Malformed text leaves the array null, so nothing is inserted.
            jsonPurchesArray = new JSONArray(purchesesItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonPurchesArray != null) {
            for (int i = 0; i < jsonPurchesArray.length(); i++) {
                String reportNumber = null;
                String versionNumber = null;
                String purchesedField = null;

                //Get JSON values
                try {
                    // getString throws when a key is missing; the values after it then stay null
                    // and the null check below skips that object.
                    reportNumber = jsonPurchesArray.getJSONObject(i).getString("purches_reportNumber");
                    versionNumber = jsonPurchesArray.getJSONObject(i).getString("purches_versionNumber");
                    purchesedField = jsonPurchesArray.getJSONObject(i).getString("purches_purchesedField");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //Add to database
                if (reportNumber != null && versionNumber != null && purchesedField != null) {
                    ContentValues values = new ContentValues();
                    values.put("purches_reportNumber", reportNumber);
                    values.put("purches_versionNumber", versionNumber);
                    values.put("purches_purchesedField", purchesedField);

                    try {
                        // An insert failure is printed and the loop continues with the next
                        // object.
                        getContentResolver().insert(PurchesUris.purchesUri, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onBackup(final ParcelFileDescriptor oldstate, final BackupDataOutput data,
                         final ParcelFileDescriptor newstate) throws IOException {
        Log.d("DataBackupAgent", "DataBackupAgent.onBackup");
        Map backupPurches;

        // The table is read while holding LOCK; the entities are written after the lock is
        // released.
        synchronized (LOCK) {
            backupPurches = backupPurchases();
        }

        // One buffer is shared by all entities; each write first resets it so an entity carries
        // only its own string.
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(buffer);

        // Version ID
        buffer.reset();
        // Written first; onRestore reads this value and discards it.
        out.writeUTF("1.0");
        writeRow(data, buffer, "SchemeVersion");

        buffer.reset();
        out.writeUTF(deviceId);
        writeRow(data, buffer, "DeviceID");

        // A profile field is written only when non-null, so an absent field produces no entity and
        // onRestore keeps its default empty string.
        String value = AppUtils.getUserField(this, EnterInfoType.USER_NAME);

        if (value != null) {
            buffer.reset();
            out.writeUTF(value);
            writeRow(data, buffer, "UserName");
        }
        value = AppUtils.getUserField(this, EnterInfoType.USER_EMAIL);
        if (value != null) {
            buffer.reset();
            out.writeUTF(value);
            writeRow(data, buffer, "UserEmail");
        }
        value = AppUtils.getUserField(this, EnterInfoType.USER_BUSINESS);
        if (value != null) {
            buffer.reset();
            out.writeUTF(value);
            writeRow(data, buffer, "UserBusiness");
        }
        value = AppUtils.getUserField(this, EnterInfoType.USER_OCCUPATION);
        if (value != null) {
            buffer.reset();
            out.writeUTF(value);
            writeRow(data, buffer, "UserOccupation");
        }
        buffer.reset();
        // Count and item are always written, even as "0" and "[]"; writeUTF throws
        // UTFDataFormatException when the encoded text exceeds 65535 bytes.
        out.writeUTF((String) backupPurches.get("PurchasesCount"));
        writeRow(data, buffer, "PurchasesCount");
        buffer.reset();
        out.writeUTF((String) backupPurches.get("PurchasesItem"));
        writeRow(data, buffer, "PurchasesItem");

        Log.d("DataBackupAgent", "PurchasesCount " + (String) backupPurches.get("PurchasesCount"));
        Log.d("DataBackupAgent", "PurchasesItem " + (String) backupPurches.get("PurchasesItem"));

    }

    @Override
    public void onCreate() {
        Log.d("DataBackupAgent", "DataBackupAgent.onCreate");
        // The secure ANDROID_ID setting read here is what marks a backup as restorable: onRestore
        // acts only when this value arrives non-empty.
        deviceId = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onRestore(final BackupDataInput data, final int appVersionCode,
                          final ParcelFileDescriptor newState) throws IOException {
        String value;
        Log.d("DataBackupAgent", "DataBackupAgent.onRestore");
        // Holds the DeviceID entity; if none arrives it stays empty and the whole restore below is
        // skipped.
        value = "";
        String purchesesCount = "";
        String purchesesItem = "";

        String userName = "";
        String userEmail = "";
        String userBusiness = "";
        String userOccupation = "";

        // Each entity's data is read in full before its key is checked, so keys this method does
        // not know are consumed and ignored.
        while (data.readNextHeader()) {
            final String key = data.getKey();
            final int dataSize = data.getDataSize();
            byte[] dataBuf = new byte[dataSize];
            data.readEntityData(dataBuf, 0, dataSize);

            final ByteArrayInputStream baos = new ByteArrayInputStream(dataBuf);
            final DataInputStream in = new DataInputStream(baos);

            if ("SchemeVersion".equals(key)) {
                // The scheme version is read and not used.
                in.readUTF();
            } else if ("DeviceID".equals(key)) {
                value = in.readUTF();
            } else if ("PurchasesCount".equals(key)) {
                purchesesCount = in.readUTF();
            } else if ("PurchasesItem".equals(key)) {
                purchesesItem = in.readUTF();
            } else if ("UserName".equals(key)) {
                userName = in.readUTF();
            } else if ("UserEmail".equals(key)) {
                userEmail = in.readUTF();
            } else if ("UserBusiness".equals(key)) {
                userBusiness = in.readUTF();
            } else if ("UserOccupation".equals(key)) {
                userOccupation = in.readUTF();
            }
        }

        // Empty strings are skipped below, so a field missing from the backup leaves the currently
        // stored value untouched.
        if (value.length() > 0) {
            if (userName != null && !userName.isEmpty()) {
                AppUtils.setUserField(this, EnterInfoType.USER_NAME, userName);
            }
            if (userEmail != null && !userEmail.isEmpty()) {
                AppUtils.setUserField(this, EnterInfoType.USER_EMAIL, userEmail);
            }
            if (userBusiness != null && !userBusiness.isEmpty()) {
                AppUtils.setUserField(this, EnterInfoType.USER_BUSINESS, userBusiness);
            }
            if (userOccupation != null && !userOccupation.isEmpty()) {
                AppUtils.setUserField(this, EnterInfoType.USER_OCCUPATION, userOccupation);
            }
            // A count that is not a number throws NumberFormatException, which the empty catch
            // swallows; e.g. "3" restores the purchases while "0" skips them.
            try {
                if (purchesesCount.length() > 0) {
                    int count = Integer.parseInt(purchesesCount);
                    if (count > 0) {
                        restorePurchases(purchesesItem);
                    }
                }
            } catch (Exception e) {}
        }
    }
}
