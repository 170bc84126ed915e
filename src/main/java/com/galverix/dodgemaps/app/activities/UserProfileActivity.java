/*
 * Edits the user's profile fields and push-notification choice. onCreate fills the form from
 * stored values, and the send-info box switches the red marking of empty fields on or off. On
 * back, a non-empty but malformed e-mail blocks leaving. Otherwise changed values are committed,
 * push registration is switched through the communication service, and the shared online flag is
 * recomputed. If anything changed, a result tells the caller whether data must reload.
 */
package com.galverix.dodgemaps.app.activities;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;

import analytics.AnalyticsHelper;
import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.communication.CommunicationService;
import com.galverix.dodgemaps.app.service.GcmManager;
import app.util.AppUtils;

/**
 * Profile form backed by the "com.galverix.dodgemaps.app" shared preferences. Values are
 * loaded in onCreate and written back only when the user leaves with back.
 */
public class UserProfileActivity extends BaseActivity {
    private String tag = UserProfileActivity.class.getSimpleName();
    private EditText nameField;
    private EditText lastNameField;
    private EditText phoneField;
    private EditText firmField;
    CheckBox sendInfoBox;
    private Switch pushSwitch;
    EditText emailField;
    private EditText occupationField;
    /**
     * Set in onCreate, and every read or write of stored profile values goes through it
     * afterwards.
     */
    private SharedPreferences preferences = null;
    /**
     * Created with the activity but attached to the e-mail field only in onCreate.
     */
    private final TextWatcher emailWatcher = new EmailTextWatcher(this);

    // Email Pattern
    private final String emailPattern = "[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$";
    /**
     * Set during back handling when any stored value differs from the form, and reset once the
     * result is set.
     */
    private Boolean hasChanges = false;
    private Boolean formValid = false;
    private Boolean profileEnabled = false;

    //region OnCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        super.setupToolbar();
        setTitle(R.string.navigation_menu_your_profile);

        nameField = (EditText)findViewById(R.id.editTextName);
        lastNameField = (EditText)findViewById(R.id.editTextLastName);
        phoneField = (EditText)findViewById(R.id.editTextPhone);
        emailField = (EditText)findViewById(R.id.editTextEmail);
        // Attached before the stored e-mail is filled in below, so filling the field already runs
        // the watcher.
        emailField.addTextChangedListener(emailWatcher);
        firmField = (EditText)findViewById(R.id.editTextFirm);
        pushSwitch = (Switch)findViewById(R.id.pushNotificationSwitch);
        occupationField = (EditText)findViewById(R.id.editTextOccupation);

        sendInfoBox = (CheckBox)findViewById(R.id.checkBoxUserProfileSendInfo);
        // The listener is set before the stored state is restored, so a stored true fires it while
        // the occupation field is still empty. The explicit call after all fields are filled
        // repaints with the final values.
        sendInfoBox.setOnCheckedChangeListener(new SendInfoCheckedListener(this));
        preferences = getSharedPreferences("com.galverix.dodgemaps.app", MODE_PRIVATE);
        // Missing keys read as empty text. Send info defaults to off and push notifications to on.
        nameField.setText(preferences.getString("username", ""));
        lastNameField.setText(preferences.getString("userlastname", ""));
        phoneField.setText(preferences.getString("userphone", ""));
        emailField.setText(preferences.getString("useremail", ""));
        firmField.setText(preferences.getString("userfirm", ""));
        sendInfoBox.setChecked(preferences.getBoolean("usersendinfo", false));
        occupationField.setText(preferences.getString("useroccupation", ""));
        pushSwitch.setChecked(preferences.getBoolean("pushnotification", true));
        updateFieldHighlights(sendInfoBox.isChecked());
        updateSaveState();
        profileEnabled = MainActivity.getOnline();
    }
    //endregion

    //region HilitesHandling
    final void updateFieldHighlights(boolean enable){
        /** Hilites Method for visual effect */
        if(enable) {
            // Each of the six fields is judged on its own. An empty field gets a red hint and the
            // empty-field background, and a filled one gets the grey hint and the normal
            // background. Text is not trimmed, so a field holding only spaces counts as filled.
            if(TextUtils.isEmpty(nameField.getText().toString())) {
                nameField.setHintTextColor(getResources().getColor(R.color.red));
                nameField.setBackground(getResources().getDrawable(R.drawable.edit_text_selector_empty));
            } else {
                nameField.setHintTextColor(getResources().getColor(R.color.grey5e));
                nameField.setBackground(getResources().getDrawable(R.drawable.edit_text_selector));
            }
            if (TextUtils.isEmpty(lastNameField.getText().toString())) {
                lastNameField.setHintTextColor(getResources().getColor(R.color.red));
                lastNameField.setBackground(getResources().getDrawable(R.drawable.edit_text_selector_empty));
            } else {
                lastNameField.setHintTextColor(getResources().getColor(R.color.grey5e));
                lastNameField.setBackground(getResources().getDrawable(R.drawable.edit_text_selector));
            }
            if (TextUtils.isEmpty(phoneField.getText().toString())) {
                phoneField.setHintTextColor(getResources().getColor(R.color.red));
                phoneField.setBackground(getResources().getDrawable(R.drawable.edit_text_selector_empty));
            } else {
                phoneField.setHintTextColor(getResources().getColor(R.color.grey5e));
                phoneField.setBackground(getResources().getDrawable(R.drawable.edit_text_selector));
            }
            if (!TextUtils.isEmpty(emailField.getText().toString()) && (emailField.getText().toString().trim().matches(emailPattern))) {
                emailField.setHintTextColor(getResources().getColor(R.color.grey5e));
                emailField.setBackground(getResources().getDrawable(R.drawable.edit_text_selector));
            } else {
                emailField.setHintTextColor(getResources().getColor(R.color.red));
                emailField.setBackground(getResources().getDrawable(R.drawable.edit_text_selector_empty));
            }

            if (TextUtils.isEmpty(firmField.getText().toString())) {
                firmField.setHintTextColor(getResources().getColor(R.color.red));
                firmField.setBackground(getResources().getDrawable(R.drawable.edit_text_selector_empty));
            } else {
                firmField.setHintTextColor(getResources().getColor(R.color.grey5e));
                firmField.setBackground(getResources().getDrawable(R.drawable.edit_text_selector));
            }
            if (TextUtils.isEmpty(occupationField.getText().toString())) {
                occupationField.setHintTextColor(getResources().getColor(R.color.red));
                occupationField.setBackground(getResources().getDrawable(R.drawable.edit_text_selector_empty));
            } else {
                occupationField.setHintTextColor(getResources().getColor(R.color.grey5e));
                occupationField.setBackground(getResources().getDrawable(R.drawable.edit_text_selector));
            }
        } else {
            // With highlighting off, all six fields get the normal look whatever they hold, so
            // unticking send info removes every red mark.
            nameField.setHintTextColor(getResources().getColor(R.color.grey5e));
            nameField.setBackground(getResources().getDrawable(R.drawable.edit_text_selector));
            lastNameField.setHintTextColor(getResources().getColor(R.color.grey5e));
            lastNameField.setBackground(getResources().getDrawable(R.drawable.edit_text_selector));
            phoneField.setHintTextColor(getResources().getColor(R.color.grey5e));
            phoneField.setBackground(getResources().getDrawable(R.drawable.edit_text_selector));
            emailField.setHintTextColor(getResources().getColor(R.color.grey5e));
            emailField.setBackground(getResources().getDrawable(R.drawable.edit_text_selector));
            firmField.setHintTextColor(getResources().getColor(R.color.grey5e));
            firmField.setBackground(getResources().getDrawable(R.drawable.edit_text_selector));
            occupationField.setHintTextColor(getResources().getColor(R.color.grey5e));
            occupationField.setBackground(getResources().getDrawable(R.drawable.edit_text_selector));
        }
    }

    /**
     * The form is valid when send info is off, or when all six fields are non-empty and the
     * trimmed e-mail matches the pattern. For example, send info on with an empty phone gives
     * false, and turning send info off gives true.
     */
    private void updateSaveState() {
        if (!sendInfoBox.isChecked() || (!TextUtils.isEmpty(nameField.getText().toString()) &&
                !TextUtils.isEmpty(lastNameField.getText().toString()) &&
                !TextUtils.isEmpty(phoneField.getText().toString()) &&
                !TextUtils.isEmpty(emailField.getText().toString()) &&
                !TextUtils.isEmpty(firmField.getText().toString()) &&
                !TextUtils.isEmpty(occupationField.getText().toString()) && emailField.getText().toString().trim().matches(emailPattern))) {
            formValid = true;
        } else {
            formValid = false;
        }

    }

    //endregion

    //region LifeCycle

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the analytics screen name each time the activity resumes.
        AnalyticsHelper.setScreenName(getString(R.string.analytics_user_profile));
    }

    @Override
    public void onBackPressed() {
        // An empty e-mail is allowed. A non-empty one that fails the pattern keeps the user here
        // with a toast and focus on the field, and nothing is saved, so "x@" stops the exit while
        // a blank field does not.
        if (!emailField.getText().toString().isEmpty() && !emailField.getText().toString().trim().matches(emailPattern)) {
            AppUtils.showToast(this, getResources().getString(R.string.enter_work_email_error_message));
            emailField.requestFocus();
            return;
        }
        // Read before anything is saved so the recomputed flag can be compared with it below.
        Boolean wasOnline = MainActivity.getOnline();
        SharedPreferences.Editor editor = preferences.edit();
        // A request is sent only when the switch differs from the stored value. Switching on sends
        // the register action and switching off the unregister action, each with the registration
        // id, device id and the platform ANDROID under keys of its own prefix.
        if (preferences.getBoolean("pushnotification", true) != pushSwitch.isChecked()) {
            hasChanges = true;
            editor.putBoolean("pushnotification", pushSwitch.isChecked());

            if (pushSwitch.isChecked()) {
                Intent intent = new Intent(this, CommunicationService.class);
                intent.setAction("com.galverix.dodgemaps.app.communication.ACTION_REGISTER_GCM");
                intent.putExtra("com.galverix.dodgemaps.app.communication.register.registration_id", GcmManager.getRegistrationId());
                TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = manager.getDeviceId();
                intent.putExtra("com.galverix.dodgemaps.app.communication.register.device_id", deviceId);
                intent.putExtra("com.galverix.dodgemaps.app.communication.register.platform", "ANDROID");
                this.startService(intent);
            } else {
                Intent intent = new Intent(this, CommunicationService.class);
                intent.setAction("com.galverix.dodgemaps.app.communication.ACTION_UNREGISTER_GCM");
                intent.putExtra("com.galverix.dodgemaps.app.communication.unregister.registration_id", GcmManager.getRegistrationId());
                TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = manager.getDeviceId();
                intent.putExtra("com.galverix.dodgemaps.app.communication.unregister.device_id", deviceId);
                intent.putExtra("com.galverix.dodgemaps.app.communication.unregister.platform", "ANDROID");
                this.startService(intent);
            }
        }

        if (preferences.getBoolean("usersendinfo", false) != sendInfoBox.isChecked()) {
            hasChanges = true;
            editor.putBoolean("usersendinfo", sendInfoBox.isChecked());
        }
        // Text other than the e-mail, which is checked trimmed, is compared and stored untrimmed,
        // so adding only spaces still counts as a change and is saved.
        if (!preferences.getString("username", "").equals(nameField.getText().toString())) {
            hasChanges = true;
            editor.putString("username", nameField.getText().toString());
        }
        if (!preferences.getString("userlastname", "").equals(lastNameField.getText().toString())) {
            hasChanges = true;
            editor.putString("userlastname", lastNameField.getText().toString());
        }
        if (!preferences.getString("userphone", "").equals(phoneField.getText().toString())) {
            hasChanges = true;
            editor.putString("userphone", phoneField.getText().toString());
        }
        if (!preferences.getString("useremail", "").equals(emailField.getText().toString().trim())) {
            hasChanges = true;
            editor.putString("useremail", emailField.getText().toString().trim());
        }
        if (!preferences.getString("userfirm", "").equals(firmField.getText().toString())) {
            hasChanges = true;
            editor.putString("userfirm", firmField.getText().toString());
        }
        if (!preferences.getString("useroccupation", "").equals(occupationField.getText().toString())) {
            hasChanges = true;
            editor.putString("useroccupation", occupationField.getText().toString());
        }
        // commit writes synchronously, so the values are stored before the backup request and the
        // checks below.
        editor.commit();                    // Save the new data

        // Requested even when no value changed.
        BackupManager bm = new BackupManager(this);
        bm.dataChanged();                        // Request a backup of the changed data

        // Recomputes formValid from the final field values.
        updateSaveState();
        // The online flag is recomputed as the e-mail-missing check combined with the absence of
        // more unlocked projects, and stored for other screens.
        Boolean status = AppUtils.isUserEmailMissing(getApplication())  && !isMoreProjectsUnlocked();
        MainActivity.setOnline(status);
        Intent result = new Intent();
        // DataReload is true exactly when the flag differs from its value on entry; for example,
        // false before and true now gives true.
        result.putExtra("DataReload", status == wasOnline ? false : true);
        // The result, and with it DataReload, reaches the caller only when some value changed;
        // otherwise the caller gets the default canceled result.
        if (hasChanges) {
            // The form is posted only when a non-empty e-mail is stored after the commit.
            if (!preferences.getString("useremail", "").isEmpty()){
                AppUtils.postElqForm(getApplicationContext());
            }
            hasChanges = false;
            setResult(RESULT_OK, result);
        }
        // Called last, after any result is set, so the result is in place when the activity
        // finishes.
        super.onBackPressed();

    }
    //endregion

}
