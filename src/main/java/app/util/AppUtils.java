/*
 * Static helpers used across screens. They read and write user profile fields and bid-day settings
 * in one private preferences file, build dialogs and marker bitmaps, pick project rows near a
 * cursor position, and launch email and share intents. A profile field number passes through
 * EnterInfoTypeSwitchMap before a switch picks its preference key, so setUserField and
 * getUserField use the same key for each field. setUserField calls postElqForm once an email is
 * stored and a field has changed, then notifies BackupManager. shareProjectInformation builds an
 * HTML body and hands it to sendEmail, which converts any text starting with <p> through
 * Html.fromHtml.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import analytics.AnalyticsHelper;
import com.galverix.dodgemaps.app.DodgeApp;
import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.activities.EnterInfoType;
import com.galverix.dodgemaps.app.communication.CommunicationService;
import com.galverix.dodgemaps.app.data.DetailedProjectInfoUris;
import com.galverix.dodgemaps.app.data.ProjectUris;
import com.galverix.dodgemaps.app.data.TradesUris;
import com.galverix.dodgemaps.app.data.TypesUris;
import model.ProjectGroups;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared across screens. All user settings live in the
 * "com.galverix.dodgemaps.app" preferences file, so every key read or written here must use
 * that same file name.
 */
public class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();
    public static int counter = 0;
    public static boolean enabled = false;
    public static boolean ready = false;

    /**
     * returns applications Version code
     */
    public static int getVersionCode(Context context) {
        // The package name comes from the same context, so the checked lookup failure is rethrown
        // as an unchecked RuntimeException and callers need not handle it.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            throw new RuntimeException("Could not get package name: " + ex);
        }
    }

    /**
     * SKUs are matched exactly and case-sensitively. Any SKU not listed yields 2, and a null sku
     * throws NullPointerException from equals.
     */
    public static int getUnlockDays(String sku) {
        if (sku.equals("dodgemaps.unlock.project.7days")) {
            return 7;
        } else if (sku.equals("dodgemaps.unlock.project.14days")) {
            return 14;
        } else if (sku.equals("dodgemaps.unlock.project.30days")) {
            return 30;
        }
        return 2;
    }

    /**
     * Builds the dialog but does not show it. The caller's listener goes only on the single
     * button, and nothing here dismisses the dialog when that button is clicked.
     */
    public static AlertDialog createNoSelectedItemsDialog(Activity activity, View.OnClickListener listener, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent, so the root's layout params are ignored and the dialog
        // supplies the container.
        View view = inflater.inflate(R.layout.dialog_filter_no_selected_items, null);
        ((TextView) view.findViewById(R.id.filterNoSelectedTitle)).setText(title);
        ((TextView) view.findViewById(R.id.filterNoSelectedMessage)).setText(message);
        ((Button) view.findViewById(R.id.filterNoSelectedButton)).setOnClickListener(listener);
        builder.setView(view);
        return builder.create();
    }

    /**
     * Draw the no-date icon centered over the given image
     *
     * @param drawableResourceId id of resource to draw
     * @return bitmap image
     */
    public static Bitmap overlayNoDateIcon(int drawableResourceId) {
        Resources resources = DodgeApp.getAppContext().getResources();
        Bitmap background = BitmapFactory.decodeResource(resources, drawableResourceId);

        Bitmap dotted = BitmapFactory.decodeResource(resources, R.drawable.ic_map_nodate);

        // getConfig can return null for some bitmap formats, so ARGB_8888 is the fallback used
        // when copying.
        Bitmap.Config config = background.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        // Decoded resource bitmaps are immutable, so the icon is drawn onto a mutable copy.
        Bitmap newBitmap = background.copy(config, true);
        Canvas newCanvas = new Canvas(newBitmap);
        // The icon is centred by offsetting it by half the size difference. For example, a 48x48
        // image and a 20x20 icon give an offset of (14,14). If the icon is larger, the offset goes
        // negative and the icon is clipped.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //draw no-date icon
        newCanvas.drawBitmap(dotted,
                (newBitmap.getWidth() - dotted.getWidth()) / 2,
                (newBitmap.getHeight() - dotted.getHeight()) / 2,
                paint);
        return newBitmap;
    }

    /**
     * Draw number on given resource
     *
     * @param number number to draw on bitmap
     * @return bitmap image
     */
    public static Bitmap drawNumberOnBitmap(long number, int drawableResourceId) {
        Resources resources = DodgeApp.getAppContext().getResources();
        Bitmap compound = BitmapFactory.decodeResource(resources, drawableResourceId);

        Bitmap.Config config = compound.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap newCompound = compound.copy(config, true);
        Canvas newCanvas = new Canvas(newCompound);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(resources.getColor(android.R.color.white));
        paint.setTextSize(resources.getDimensionPixelSize(R.dimen.text_size_18dp));
        paint.setTypeface(AppFontsHolder.INSTANCE.getTypeface(FontNames.MARKER_NUMBER));

        // x centres the text horizontally and y is the text baseline, placed half the text height
        // below the centre. Both are shifted up and left by one pixel. For example, a 40x40 bitmap
        // with 18x13 text bounds gives x=(40-18)/2-1=10 and y=(40+13)/2-1=25.
        Rect bounds = new Rect();
        paint.getTextBounds(String.valueOf(number), 0, String.valueOf(number).length(), bounds);
        int x = ((newCompound.getWidth() - bounds.width()) / 2) - 1;
        int y = ((newCompound.getHeight() + bounds.height()) / 2) - 1;

        newCanvas.drawText(String.valueOf(number), x, y, paint);

        return newCompound;
    }

    /**
     * Split the projects within 3 positions of the selected one into 2 groups:
     * 1. Selected project
     * 2. Up to 3 projects before and up to 3 projects after the selected one
     *
     * @param selectedPosition position of selected project
     * @param cursor           Cursor
     * @param maxDaysAway      projects with a bid date further away than this are skipped
     * @return groups which contain 2 lists with project ids - look at description above
     */
    public static ProjectGroups splitProjectsAroundPosition(int selectedPosition, Cursor cursor, int maxDaysAway) {
        ProjectGroups projectIdsBundle = new ProjectGroups();
        ArrayList<String> oneStackList = new ArrayList<>();
        ArrayList<String> stackWithoutOne = new ArrayList<>();

        // The window is clamped to [0, count-1]. With 10 rows, selected position 2 gives start 0
        // and end 5, and selected position 8 gives start 5 and end 9.
        int start;
        if (selectedPosition - 3 > 0) {
            start = selectedPosition - 3;
        } else {
            start = 0;
        }

        int end;
        if (selectedPosition + 3 > cursor.getCount() - 1) {
            end = cursor.getCount() - 1;
        } else {
            end = selectedPosition + 3;
        }
        // Columns are read by index: 0 is the project id, 1 is an int that must be 0 for the row
        // to be included, and 2 is the bid date in milliseconds. The caller's cursor must keep
        // this column order.
        cursor.moveToPosition(start);
        // Runs end-start+1 times and advances one row each pass. On an empty cursor end is -1, so
        // the loop body never runs.
        for (int i = 0; i <= end - start; i++) {
            try {
                // don't show projects more than maxDaysAway days from today
                boolean longTime = false;
                long bidDate = cursor.getLong(2);
                Long now = HttpHelper.getTodayMillis();

                // Integer division truncates toward zero. With maxDaysAway 30, a bid 30.9 days
                // ahead gives diff 30 and is kept, while 31 days gives 31 and is skipped. Past or
                // zero dates give a diff of zero or less and are never skipped by this check.
                long diff = (bidDate - now) / (1000 * 60 * 60 * 24);
                if (diff > maxDaysAway) {
                    longTime = true;
                }
                if (cursor.getInt(1) == 0
                        && longTime != true) {
                    // Only the row at selectedPosition goes into the first list, so that list
                    // holds at most one id, and only if the row passed both checks.
                    if (cursor.getPosition() == selectedPosition) {
                        oneStackList.add(cursor.getString(0));
                    } else {
                        stackWithoutOne.add(cursor.getString(0));
                    }
                }
                cursor.moveToNext();
            } catch (ParseException e) {
                Log.e(TAG, "ParseException", e);
            }
        }
        // Callers read the two groups back under these two keys.
        projectIdsBundle.put("project_one", oneStackList);
        projectIdsBundle.put("project_except_one", stackWithoutOne);
        return projectIdsBundle;
    }

    /**
     * The run of blank lines leaves room for the user's message above the separator line, and the
     * OS release and device model are appended after it.
     */
    public static String getFeedbackEmailBody() {
        Context c = DodgeApp.getAppContext();
        return (c.getString(R.string.email_to_dodge_body_message) + "\n\n\n\n\n\n\n\n\n\n" +
                c.getString(R.string.email_to_dodge_body_line) + "\n" +
                c.getString(R.string.email_to_dodge_body_device_version_info) + android.os.Build.VERSION.RELEASE + "\n" +
                c.getString(R.string.email_to_dodge_body_device_info) + android.os.Build.MODEL);
    }

    /**
     * Queries every detailed project row with no selection or sort order and takes the row at
     * selectedPosition. The position must therefore match the order in which the provider returns
     * rows. Column indexes follow the projection array.
     */
    public static void shareProjectInformation(Context context, int selectedPosition) {

        String[] projection = {
                "detailedProjectInfo_reportNumber",
                "detailedProjectInfo_actionStage",
                "detailedProjectInfo_bidDate",
                "detailedProjectInfo_projectType",
                "detailedProjectInfo_valuation"
        };

        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(
                DetailedProjectInfoUris.detailedProjectInfoUri,
                projection, null, null, null
        );

        // If the cursor is null or the position is out of range, nothing is sent and an error is
        // logged. The cursor is closed on both paths.
        if (cursor != null && cursor.moveToPosition(selectedPosition)) {
            String reportNumber = cursor.getString(0);

            String title = context.getString(R.string.email_share_subject, reportNumber);

            StringBuilder emailBody = new StringBuilder();
            emailBody.append("<p>").append(context.getString(R.string.email_share_email_body_title)).append("<br><br>")
                    .append(context.getString(R.string.share_project_details_stage))
                    .append(cursor.getString(1)).append("<br>")
                    .append(context.getString(R.string.share_project_details_bid_date));

            // A bid date of 0 means there is no date and is replaced by a text resource. Any other
            // value is formatted as MM/dd/yyyy in the default locale and time zone.
            Long bidDateMillis = cursor.getLong(2);
            if (bidDateMillis == 0) {
                emailBody.append(context.getString(R.string.project_details_no_bid_date));
            } else if (bidDateMillis == 0) {
                emailBody.append(context.getString(R.string.projects_list_item_no_bid_date));
            } else {
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                String date = df.format(new Date(bidDateMillis));
                emailBody.append(date);
            }
            emailBody.append("<br>").append(context.getString(R.string.share_project_details_project_type))
                    .append(cursor.getString(3)).append("<br>")
                    .append(context.getString(R.string.share_project_details_valuation))
                    .append(cursor.getString(4)).append("<br>")
                    .append(context.getString(R.string.share_project_details_dodge_report))
                    .append(cursor.getString(0)).append("<br><br>")
                    .append(context.getString(R.string.email_share_email_body_end))
                    .append("<a href=\"")
                    .append(context.getString(R.string.email_share_email_body_google_play_link)).append("\">")
                    .append(context.getString(R.string.email_share_email_body_google_play))
                    .append("</a>")
                    .append(context.getString(R.string.email_share_email_body_or_low_case))
                    .append(context.getString(R.string.email_share_email_body_apple_app))
                    .append("<br><br>")
                    .append(context.getString(R.string.email_share_email_body_or))
                    .append("<br><br>")
                    .append(context.getString(R.string.email_share_email_body_link)).append("</p>")
                    .append("<a href=\"http://reports.example/Report_stcVVcatId555199VVviewcat.htm?utm_source=mapsapp&utm_medium=android&utm_term=popover&utm_campaign=mapsapp&dr=")
                    .append(cursor.getString(0)).append("\">")
                    .append("http://reports.example/Report_stcVVcatId555199VVviewcat.htm?utm_source=mapsapp&utm_medium=android&utm_term=popover&utm_campaign=mapsapp&dr=")
                    .append(cursor.getString(0)).append("</a>");
            // The empty recipient leaves the address for the user to fill in. Because the body
            // starts with <p>, sendEmail passes it through Html.fromHtml.
            sendEmail(context, "", title, emailBody.toString());
			AnalyticsHelper.sendEvent(R.string.analytics_share_via_email_category, R.string.analytics_share_action, context.getString(R.string.email_share_subject, reportNumber));
            cursor.close();
        }
        else {
        	Log.e(TAG, "shareProjectInformation: Report number not found");
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * fieldNumber is 1-based and indexes the switch map. A value outside the map's length throws
     * ArrayIndexOutOfBoundsException, and a slot left at 0 hits the default branch and writes
     * nothing. A field is written only when the new string differs from the stored one, with a
     * missing value counting as empty.
     */
    public static void setUserField(Context cntx, int fieldNumber, String fieldString) {
        Boolean changed = false;
        SharedPreferences prefs = cntx.getSharedPreferences("com.galverix.dodgemaps.app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        switch (EnterInfoTypeSwitchMap.indices[fieldNumber - 1]) {
            case 1:
                if (!prefs.getString("username", "").equals(fieldString)) {
                    changed = true;
                    editor.putString("username", fieldString);
                }
                break;
            case 2:
                if (!prefs.getString("userlastname", "").equals(fieldString)) {
                    changed = true;
                    editor.putString("userlastname", fieldString);
                }
                break;
            case 3:
                if (!prefs.getString("useremail", "").equals(fieldString)) {
                    changed = true;
                    editor.putString("useremail", fieldString);
                }
                break;
            case 4:
                if (!prefs.getString("userfirm", "").equals(fieldString)) {
                    changed = true;
                    editor.putString("userfirm", fieldString);
                }
                break;
            case 5:
                if (!prefs.getString("useroccupation", "").equals(fieldString)) {
                    changed = true;
                    editor.putString("useroccupation", fieldString);
                }
                break;
            default:
                break;
        }

        // apply writes to disk asynchronously, but this SharedPreferences instance already holds
        // the edit in memory, so the email read below sees a value just set.
        editor.apply();
        // The profile is posted only when an email is stored and this call changed a field, so
        // repeating the same input sends nothing.
        if (!prefs.getString("useremail", "").isEmpty()) {
            //Send info to elq
            if (changed) {
                postElqForm(cntx);
            }
        }

        // Backup is flagged on every call, even when no field changed.
        new BackupManager(cntx).dataChanged();
    }

    /**
     * Intent.setData resets any type set just before it, so resolution goes by the mailto: URI.
     * The chooser title and the error toast both come from string resources.
     */
    public static void sendEmail(Context context, String to, String title, String text) {

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("message/rfc822");
        intent.setData(Uri.parse("mailto:" + to));

        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Text beginning with <p> is treated as HTML and passed as a Spanned; any other text goes
        // as plain text.
        if (text.startsWith("<p>")) {
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text));
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            // A chooser with FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
            // If no activity can handle it, a toast is shown instead.
            Intent launchIntent = Intent.createChooser(intent, context.getString(R.string.choose_email_client_dialog_title));
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(context, context.getString(R.string.choose_email_client_error_message), Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Error on email client launching");
        }
    }

    /**
     * Depth-first walk. Every TextView child, including subclasses such as Button, gets the
     * typeface, and nested groups are descended into.
     */
    public static void applyTypefaceRecursively(ViewGroup group, Typeface typeface) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
            } else if (view instanceof ViewGroup) {
                applyTypefaceRecursively((ViewGroup) view, typeface);
            }
        }
    }

    /**
     * Lists the activities that accept a plain-text ACTION_SEND and targets the first one whose
     * package or activity name contains "facebook" in any case. Returns true only when such a
     * target was found and started without throwing. Otherwise it shows a toast and returns false.
     */
    public static boolean shareToFacebook(Context context, String message) {

        Intent facebookShare = null;
        boolean success;
        try {
            //Create the share Intent
            final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            //Set the MIME type
            shareIntent.setType("text/plain");

            //Create the Facebook intent based on shareIntent
            final PackageManager packageManager = context.getPackageManager();
            final List<ResolveInfo> activityList = packageManager.queryIntentActivities(shareIntent, 0);

            // Only the first match is used. Pinning the intent to that package means no chooser
            // appears.
            for (final ResolveInfo app : activityList) {
                if ((app.activityInfo.packageName.toLowerCase().contains("facebook")) || (app.activityInfo.name.toLowerCase().contains("facebook"))) {
                    Log.d(TAG, "FB package: " + app.activityInfo.packageName);
                    facebookShare = new Intent(android.content.Intent.ACTION_SEND);
                    facebookShare.setType("text/plain");
                    facebookShare.putExtra(android.content.Intent.EXTRA_TEXT, message);
                    facebookShare.setPackage(app.activityInfo.packageName);


                    break;
                }
            }
            if (facebookShare != null) {
                context.startActivity(facebookShare);
            }
            success = true;
            if (facebookShare == null) {
                success = false;
                Toast.makeText(context, context.getString(R.string.choose_facebook_client_error_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception e = " + e.toString());
            success = false;
            Toast.makeText(context, "Exception:" + context.getString(R.string.choose_facebook_client_error_message), Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Error on Facebook share");
        }
        return success;
    }

    /**
     * Uses the same 1-based mapping as setUserField. A number whose slot is 0 returns null, while
     * a mapped field that was never set returns an empty string.
     */
    public static String getUserField(Context cntx, int fieldNumber) {
        String result = null;
        SharedPreferences prefs = cntx.getSharedPreferences("com.galverix.dodgemaps.app", Context.MODE_PRIVATE);

        switch (EnterInfoTypeSwitchMap.indices[fieldNumber - 1]) {
            case 1:
                result = prefs.getString("username", "");
                break;
            case 2:
                result = prefs.getString("userlastname", "");
                break;
            case 3:
                result = prefs.getString("useremail", "");
                break;
            case 4:
                result = prefs.getString("userfirm", "");
                break;
            case 5:
                result = prefs.getString("useroccupation", "");
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * The left button always opens system settings through SettingsClickListener; only the right
     * button uses the caller's listener. Title and message are set after create, on the same view
     * object the dialog holds.
     */
    public static AlertDialog createNoConnectionDialog(Activity activity, View.OnClickListener listener, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_no_connection, null);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();

        ((TextView) view.findViewById(R.id.noConnectionTitle)).setText(title);
        ((TextView) view.findViewById(R.id.noConnectionDescription)).setText(message);

        ((Button) view.findViewById(R.id.btnLeft)).setOnClickListener(new SettingsClickListener(activity));

        ((Button) view.findViewById(R.id.btnRight)).setOnClickListener(listener);

        return alertDialog;
    }

    /**
     * Passing no selection deletes every row in each of the four tables. Preferences are left
     * untouched.
     */
    public static void clearAllData() {
        ContentResolver cr = DodgeApp.getAppContext().getContentResolver();
        if (cr != null) {

            cr.delete(ProjectUris.projectUri, null, null);
            cr.delete(TradesUris.tradesUri, null, null);
            cr.delete(TypesUris.typesUri, null, null);
            cr.delete(DetailedProjectInfoUris.detailedProjectInfoUri, null, null);
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Check if any of UserInfo fields user has filled missing.
     *
     * @param context Context
     * @return true if some field is missing
     */
    public static boolean isUserInfoIncomplete(Context context) {
        String email = getUserField(context, EnterInfoType.EMAIL);
        String occupation = getUserField(context, EnterInfoType.OCCUPATION);
        String firm = getUserField(context, EnterInfoType.FIRM);

        // First and last name are not checked; only email, occupation and firm must be non-empty.
        return ((email == null) || (email.isEmpty()) ||
                (occupation == null) || (occupation.isEmpty()) ||
                (firm == null) || (firm.isEmpty()));
    }

    /**
     * Stores both the chosen index and the day count it maps to in R.array.bidDays, so getBidDays
     * can read the count directly. An index outside the array throws before anything is saved.
     */
    public static void setBidDaysIndex(Context cntx, int index) {
        SharedPreferences prefs = cntx.getSharedPreferences("com.galverix.dodgemaps.app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        int[] itemValues = cntx.getResources().getIntArray(R.array.bidDays);

        editor.putInt("biddaysindex", index);
        editor.putInt("biddays", itemValues[index]);
        editor.apply();
    }

    public static boolean isUserEmailMissing(Context context) {
        String email = getUserField(context, EnterInfoType.EMAIL);
        return ((email == null) || (email.isEmpty()));
    }

    /**
     * Reads every stored profile value, including userphone and usersendinfo, which setUserField
     * never writes. Unset strings are sent as empty and the flag as false. The action and extra
     * keys are fixed strings that the service must match.
     */
    public static void postElqForm(Context cntx) {
        // hand the stored user info to CommunicationService for posting
        SharedPreferences prefs = cntx.getSharedPreferences(
                "com.galverix.dodgemaps.app", Context.MODE_PRIVATE);
        Intent serviceIntent = new Intent(cntx, CommunicationService.class);
        serviceIntent.setAction("com.galverix.dodgemaps.app.communication.ACTION_POST_ELQ_FORM");
        serviceIntent.putExtra("com.galverix.dodgemaps.app.communication.elq.first_name", prefs.getString("username", ""));
        serviceIntent.putExtra("com.galverix.dodgemaps.app.communication.elq.last_name", prefs.getString("userlastname", ""));
        serviceIntent.putExtra("com.galverix.dodgemaps.app.communication.elq.email_address", prefs.getString("useremail", ""));
        serviceIntent.putExtra("com.galverix.dodgemaps.app.communication.elq.business_phone", prefs.getString("userphone", ""));
        serviceIntent.putExtra("com.galverix.dodgemaps.app.communication.elq.company", prefs.getString("userfirm", ""));
        serviceIntent.putExtra("com.galverix.dodgemaps.app.communication.elq.title", prefs.getString("useroccupation", ""));
        serviceIntent.putExtra("com.galverix.dodgemaps.app.communication.elq.dodge_directory_flag", prefs.getBoolean("usersendinfo", false));
        cntx.startService(serviceIntent);
    }

    public static int getDaysBeforeBidDay(Context cntx) {
        SharedPreferences prefs = cntx.getSharedPreferences("com.galverix.dodgemaps.app", Context.MODE_PRIVATE);
        // Returns 2 until setDaysBeforeBidDay has been called.
        return prefs.getInt("DaysBeforeBidDay", 2);
    }

    public static int getBidDays(Context cntx) {
        SharedPreferences prefs = cntx.getSharedPreferences("com.galverix.dodgemaps.app", Context.MODE_PRIVATE);
        // Defaults to the second array entry, matching the default index 1 in getBidDaysIndex, so
        // the two agree before setBidDaysIndex is first called.
        return prefs.getInt("biddays", cntx.getResources().getIntArray(R.array.bidDays)[1]);
    }

    public static int getBidDaysIndex(Context cntx) {
        SharedPreferences prefs = cntx.getSharedPreferences("com.galverix.dodgemaps.app", Context.MODE_PRIVATE);
        return prefs.getInt("biddaysindex", 1);
    }

    public static void setDaysBeforeBidDay(Context cntx, int numberOfDays) {
        SharedPreferences prefs = cntx.getSharedPreferences("com.galverix.dodgemaps.app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("DaysBeforeBidDay", numberOfDays);
        editor.apply();
    }
}
