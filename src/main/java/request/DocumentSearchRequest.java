/*
 * Builds a gzip-accepting JSON POST that asks the API's report path for a set of documents by id.
 * The caller fills the list with setDocumentIds, and createRequest then checks it, joins the ids
 * with pipes into criteria.document-ids and attaches the result as a UTF-8 body.
 */
package request;

import android.net.Uri;
import android.util.Log;

import com.galverix.dodgemaps.app.communication.BaseRequest;
import com.galverix.dodgemaps.app.communication.RequestType;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;

import app.util.HttpException;
import app.util.JsonBuilder;

/**
 * <pre>
 * Ex.
 * <p/>
 * Headers:
 * Content-Type: application/json
 * Accept-Encoding: gzip,deflate
 * 
 * Content:
 * {
 *   "criteria": {
 *     "document-ids": "id1|id2"
 *     }
 *    }
 * </pre>
 * 
 */
public class DocumentSearchRequest extends BaseRequest {

    private final static String TAG = DocumentSearchRequest.class
            .getSimpleName();

    /**
     * Raw list whose elements are cast to String when joined. It is null until set, and a null
     * list makes createRequest throw HttpException.
     */
    private ArrayList documentIds = null;

    public DocumentSearchRequest() {
        super(RequestType.TYPE_DEFAULT);
    }

    @Override
    protected final HttpRequestBase createRequest() throws HttpException {

        if (null == documentIds) {
            throw new HttpException("The params are missed in request");
        }

        Uri.Builder builder = apiUriBuilder();
        builder.path("dodge/v2/report/");
        URI uri = URI.create(builder.build().toString());

        HttpPost postRequest = createPostRequest(uri);

        postRequest.addHeader("Content-Type",
                "application/json");
        postRequest
                .addHeader("Accept-Encoding", "gzip,deflate");

        // Appends a pipe after every id and then drops the last character, so ["a", "b"] becomes
        // "a|b|" and then "a|b". An empty list leaves "" and substring(0, -1) throws
        // StringIndexOutOfBoundsException, so at least one id is required.
        String documentIds = "";
        Iterator iter = this.documentIds.iterator();
        while (iter.hasNext()) {
            documentIds += (String) iter.next() + "|";
        }
        documentIds = documentIds.substring(0, documentIds.length() - 1);

        JsonBuilder jsonBuilder = new JsonBuilder();

        JsonBuilder criteria = new JsonBuilder();

        jsonBuilder.put("criteria", criteria.put("document-ids", documentIds));

        String msgBody = jsonBuilder.toString();

        Log.i(TAG, "ProjectSearch body " + msgBody);

        try {
            StringEntity msgEntity =
                    new StringEntity(msgBody, "UTF-8");
            msgEntity.setContentType("application/json");
            postRequest.setEntity(msgEntity);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Unsupported encoding for project search request", e);
        }
        return postRequest;
    }

    public final void setDocumentIds(final ArrayList documentIds) {
        this.documentIds = documentIds;
    }

}
