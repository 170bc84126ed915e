/*
 * Builds a JSON POST that registers a device's push registration id with the app server. The
 * caller sets regId and deviceId, and optionally platform. createRequest then validates them,
 * posts to the register path through the base class's alternate-key POST helper, and fills the
 * body with device_id, regId and platform.
 */
package request;

import android.net.Uri;
import android.util.Log;

import com.galverix.dodgemaps.app.communication.BaseRequest;
import com.galverix.dodgemaps.app.communication.RequestType;

import java.io.UnsupportedEncodingException;
import java.net.URI;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpException;

/**
 * <pre>
 * Ex.
 * <p/>
 * Content-type:"application/json; charset=utf-8"
 * body
 * {
 *   "device_id": "",
 *   "regId": "",
 *   "platform": ""
 *    }
 * </pre>
 * 
 */
public class GcmRegisterRequest extends BaseRequest {

    private final static String TAG = GcmRegisterRequest.class
            .getSimpleName();

    // mandatory params
    private String regId = null;
    private String deviceId = null;
    private String platform = null;

    public GcmRegisterRequest() {
        super(RequestType.TYPE_DEFAULT);
    }

    @Override
    protected final HttpRequestBase createRequest() throws HttpException {

        // Only regId and deviceId are checked; platform may stay null.
        if (null == regId || null == deviceId) {
            throw new HttpException("The params are missed in request");
        }

        Uri.Builder builder = appServerUriBuilder();
        builder.path("dodge/dm/v1/register");
        URI uri = URI.create(builder.build().toString());

        HttpPost postRequest = createPostRequestAltKey(uri);

        postRequest.addHeader("Content-Type",
                "application/json; charset=utf-8");

        final JSONObject json = new JSONObject();
        try {
            // org.json's put removes a key whose value is null, so a null platform leaves the
            // platform field out of the body instead of sending null.
            json.put("device_id", deviceId);
            json.put("regId", regId);
            json.put("platform", platform);

            Log.i(TAG, "register body " + json.toString());

            StringEntity msgEntity =
                    new StringEntity(json.toString(),
                            "UTF-8");
            msgEntity.setContentType("application/json");
            postRequest.setEntity(msgEntity);

        } catch (JSONException e) {
            Log.e(TAG, "Preparing JSON for register GCM request is failed", e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Unsupported encoding for register GCM request", e);
        }
        return postRequest;
    }

    public final void setRegId(final String regId) {
        this.regId = regId;
    }

    /**
     * Mandatory; leaving it null makes createRequest throw HttpException.
     */
    public final void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setPlatform(final String platform) {
        this.platform = platform;
    }
}
