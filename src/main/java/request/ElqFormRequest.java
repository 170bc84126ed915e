/*
 * Builds a form-encoded POST to the e/f2 path of a configurable host, carrying a body that the
 * caller supplies through setBody before createRequest runs.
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

public class ElqFormRequest extends BaseRequest {

    private final static String TAG = ElqFormRequest.class.getSimpleName();

    /**
     * Sent exactly as given, so the caller must already have form-encoded it.
     */
    private String body;

    public ElqFormRequest() {
        super(RequestType.TYPE_DEFAULT);
    }

    @Override
    protected final HttpRequestBase createRequest() {
        Uri.Builder builder = new Uri.Builder();
        // The host is a setting (scheme://host[:port]) so that a run can point it at a local server.
        Uri host = Uri.parse(System.getProperty("dodgemaps.formUrl", "https://s1123.t.eloqua.com"));
        builder.scheme(host.getScheme()).
                encodedAuthority(host.getEncodedAuthority()).
                path("e/f2");
        URI uri = URI.create(builder.build().toString());

        HttpPost postRequest = new HttpPost(uri);
        postRequest.addHeader("Content-Type", "application/x-www-form-urlencoded");

        Log.i(TAG, "ELQ form body: " + body);

        try {
            StringEntity entity = new StringEntity(body, "UTF-8");
            entity.setContentType("application/x-www-form-urlencoded");
            postRequest.setEntity(entity);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Unsupported encoding for ELQ request", e);
        }
        return postRequest;

    }

    public final void setBody(String body) {
        this.body = body;
    }
}
