/*
 * Posts the user's profile to an ELQ form endpoint as a URL-encoded form body. The service calls
 * parseArguments first; it builds the body from fixed form fields, the profile values in the
 * Bundle and device fields, and stores it in requestBody. execute then sends that body in an
 * ElqFormRequest through RequestExecutor, shows a toast for success or failure, and returns a
 * Result. requestBody is the only state the two methods share, so execute relies on parseArguments
 * having run successfully on the same instance.
 */
package com.galverix.dodgemaps.app.communication;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.galverix.dodgemaps.app.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.project.BaseResponse;
import app.util.AppUtils;
import app.util.HttpException;
import request.ElqFormRequest;

/**
 * Defines an operation that posts the user profile data via an Eloqua ELQ form submission
 */
public class ElqFormOperation implements ServiceCommand {
    /** The name of the operation **/
    public static final String NAME = ElqFormOperation.class.getSimpleName();

    /** The name of the operation used for logging **/
    private static final String LOG_TAG = NAME;

    /** The POST request body used to call the ELQ form submission **/
    private String requestBody;

    /**
     * Protected, so only this package and subclasses create instances; the service creates one per
     * matching start intent.
     */
    protected ElqFormOperation() {
        // empty constructor
    }

    @Override
    public final Result execute(final Context context) {
        // Stays ok unless the status is not 200 or the request throws HttpException.
        Result result = Result.ok();
        ElqFormRequest request = new ElqFormRequest();
        // Sends the body built by parseArguments; it is null if parseArguments never stored one.
        request.setBody(requestBody);

        try {
            BaseResponse response = RequestExecutor.executeRequest(request);
            // Only status 200 counts as success; any other, e.g. 500, yields a Result built from
            // 500 and a null message.
            switch (response.getStatusCode()) {
                case 200:
                    // Both branches show a toast through the context the handler passes in.
                    AppUtils.showToast(context, "Profile has been sent successfully");
                    break;
                default:
                    AppUtils.showToast(
                            context, context.getString(R.string.dialog_general_server_error));
                    Log.e(LOG_TAG, "ELQ form request. Server error: " + response.getStatusCode());
                    result = Result.ofCodeAndMessage(response.getStatusCode(), null);
            }
        } catch (HttpException ex) {
            Log.e(LOG_TAG, "Net Utils Exception", ex);
            // Network failures become a Result through Result.fromException instead of propagating
            // to the handler.
            result = Result.fromException(ex);
        }

        return result;
    }

    /*
     * Retrieves the HTTP POST body from the operation properties
     */
    @Override
    public final Result parseArguments(final Bundle properties) {
        // A null Bundle is rejected, but a missing profile key only defaults to an empty value, so
        // a non-null Bundle yields a valid result unless encoding fails.
        Result result;
        if (properties == null) {
            result = Result.invalid();
        } else {
            // The body is name=value pairs joined by "&"; each pair appends its own trailing "&"
            // except the last one.
            StringBuilder postBuilder = new StringBuilder();

            // adding app specific fields
            postBuilder.append(String.format(
                    "%s=%s&", "elqFormName",
                    "dodgeapp_PROD"));
            // Constant form values are appended without URLEncoder, unlike the user values below.
            postBuilder.append(String.format(
                    "%s=%s&", "elqSiteId",
                    "ELQ_SITE_ID"));
            postBuilder.append(String.format(
                    "%s=%s&", "elqCookieWrite",
                    "0"));

            // adding user specific fields
            try {
                // Each profile value defaults to "" and is percent-encoded in UTF-8, e.g. "a b&c"
                // becomes "a+b%26c", so spaces or "&" in user text cannot split the body into
                // extra pairs.
                postBuilder.append(String.format(
                        "%s=%s&", "email_address",
                        URLEncoder.encode(
                                properties.getString("com.galverix.dodgemaps.app.communication.elq.email_address", ""), "UTF-8")));
                postBuilder.append(String.format(
                        "%s=%s&", "first_name",
                        URLEncoder.encode(
                                properties.getString("com.galverix.dodgemaps.app.communication.elq.first_name", ""), "UTF-8")));
                postBuilder.append(String.format(
                        "%s=%s&", "last_name",
                        URLEncoder.encode(
                                properties.getString("com.galverix.dodgemaps.app.communication.elq.last_name", ""), "UTF-8")));
                postBuilder.append(String.format(
                        "%s=%s&", "company",
                        URLEncoder.encode(
                                properties.getString("com.galverix.dodgemaps.app.communication.elq.company", ""), "UTF-8")));
                postBuilder.append(String.format(
                        "%s=%s&", "title",
                        URLEncoder.encode(
                                properties.getString("com.galverix.dodgemaps.app.communication.elq.title", ""), "UTF-8")));
                postBuilder.append(String.format(
                        "%s=%s&", "business_phone",
                        URLEncoder.encode(
                                properties.getString("com.galverix.dodgemaps.app.communication.elq.business_phone", ""), "UTF-8")));
                postBuilder.append(String.format(
                        "%s=%s&", "mobile_phone",
                        URLEncoder.encode(
                                properties.getString("com.galverix.dodgemaps.app.communication.elq.mobile_phone", ""), "UTF-8")));
                postBuilder.append(String.format(
                        "%s=%s&", "address1",
                        URLEncoder.encode(
                                properties.getString("com.galverix.dodgemaps.app.communication.elq.address1", ""), "UTF-8")));
                postBuilder.append(String.format(
                        "%s=%s&", "address2",
                        URLEncoder.encode(
                                properties.getString("com.galverix.dodgemaps.app.communication.elq.address2", ""), "UTF-8")));
                postBuilder.append(String.format(
                        "%s=%s&", "city",
                        URLEncoder.encode(
                                properties.getString("com.galverix.dodgemaps.app.communication.elq.city", ""), "UTF-8")));
                postBuilder.append(String.format(
                        "%s=%s&", "state",
                        URLEncoder.encode(
                                properties.getString("com.galverix.dodgemaps.app.communication.elq.state", ""), "UTF-8")));
                postBuilder.append(String.format(
                        "%s=%s&", "country",
                        URLEncoder.encode(
                                properties.getString("com.galverix.dodgemaps.app.communication.elq.country", ""), "UTF-8")));
                postBuilder.append(String.format(
                        "%s=%s&", "zip",
                        URLEncoder.encode(
                                properties.getString("com.galverix.dodgemaps.app.communication.elq.zip", ""), "UTF-8")));
                // The boolean is sent as "Y" or "N"; a missing key counts as false and gives "N".
                postBuilder.append(String.format(
                        "%s=%s&", "dodge_directory_flag",
                        URLEncoder.encode(
                                properties.getBoolean("com.galverix.dodgemaps.app.communication.elq.dodge_directory_flag", false)
                                        ? "Y" : "N", "UTF-8")));

                // adding device specific fields
                postBuilder.append(String.format(
                        "%s=%s&", "app_id",
                        "com.galverix.dodgemaps.app"));
                // Build.SERIAL and Build.VERSION.RELEASE are appended as-is, while model and
                // manufacturer below go through URLEncoder.
                postBuilder.append(String.format(
                        "%s=%s&", "device_id", Build.SERIAL));
                postBuilder.append(String.format(
                        "%s=%s&", "mobile_os",
                        "android"));
                postBuilder.append(String.format(
                        "%s=%s&", "mobile_os_version",
                        Build.VERSION.RELEASE));
                postBuilder.append(String.format(
                        "%s=%s&", "model_number",
                        URLEncoder.encode(Build.MODEL, "UTF-8")));
                // The last pair has no trailing "&", so the body does not end with a separator.
                postBuilder.append(String.format(
                        "%s=%s", "device_name",
                        URLEncoder.encode(Build.MANUFACTURER, "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform is required to support UTF-8; if this branch ever ran,
                // requestBody would keep its earlier value.
                Log.e(LOG_TAG, "Unsupported encoding for ELQ request", e);
                return Result.invalid();
            }

            // The body is stored only when every pair was built, and valid is returned so the
            // service queues execute.
            requestBody = postBuilder.toString();
            result = Result.valid();
        }
        return result;
    }

    /**
     * The broadcaster sends this tag as the operation name in the completion broadcast.
     */
    @Override
    public final String getTag() {
        return NAME;
    }
}
