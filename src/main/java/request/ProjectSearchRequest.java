/*
 * Builds the project search POST. The caller sets dates, bid dates, location, sort and paging
 * through the setters. createRequest then checks that all of them are present, rounds the
 * coordinates to seven decimals, nests everything under a criteria object and posts it as UTF-8
 * JSON to the projects search path. Trade type and category are optional, and include keeps its
 * default because no setter here changes it.
 */
package request;

import android.net.Uri;
import android.util.Log;

import com.galverix.dodgemaps.app.communication.BaseRequest;
import com.galverix.dodgemaps.app.communication.RequestType;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;

import app.util.HttpException;
import app.util.JsonBuilder;

/**
 * <pre>
 * Ex.
 * <p/>
 * Headers:
 * Content-Type: application/json
 * 
 * Content:
 * {
 *   "criteria": {
 *     "report-date": {
 *       "start-date-time": "",
 *       "end-date-time": ""
 *     },
 *     "bid-date": {
 *       "bid-start-date": "",
 *       "bid-end-date": "",
 *       "include": "NDS|ASAP"
 *     },
 *     "project-type": {
 *       "category": ""
 *     },
 *     "trade-type": "",
 *     "geo-location": {
 *       "latitude": "",
 *       "longitude": ""
 *     },
 *     "sort-order": {
 *       "order-by": "",
 *       "type": ""
 *     },
 *     "search-result-page-info": {
 *       "start-index": "",
 *       "page-size": ""
 *     }
 *   }
 * }
 * </pre>
 * 
 */
public class ProjectSearchRequest extends BaseRequest {

    private final static String TAG = ProjectSearchRequest.class
            .getSimpleName();

    /**
     * Location and paging start are also required by createRequest, even though they sit above the
     * mandatory-params marker.
     */
    private Double latitude = null;
    private Double longitude = null;
    private Integer startIndex = null;
    /**
     * Default bid-date filter, sent as is in bid-date.include.
     */
    private String include = "NDS|ASAP";

    // mandatory params
    private String startDate = null;
    private String endDate = null;
    private String orderBy = null;
    private String sortType = null;
    private Integer pageSize = null;

    private String bidStartDate = null;
    private String bidEndDate = null;
    // optional params
    private String tradeType = null;
    private String category = null;

    public ProjectSearchRequest() {
        super(RequestType.TYPE_DEFAULT);
    }

    @Override
    protected final HttpRequestBase createRequest() throws HttpException {

        // Every field except tradeType, category and include must be non-null. A single missing
        // one aborts with HttpException before any URI or body is built.
        if (null == startDate || null == endDate || null == orderBy
                || null == sortType || null == startIndex || null == pageSize
                || null == latitude || null == longitude || null == bidStartDate
                || null == bidEndDate) {
            throw new HttpException("The params are missed in request");
        }

        Uri.Builder builder = apiUriBuilder();
        builder.path("dodge/v2/projects/search");
        URI uri = URI.create(builder.build().toString());

        HttpPost postRequest = createPostRequest(uri);

        postRequest.addHeader("Content-Type", "application/json");

        // round the location up to 7 decimal places
        BigDecimal latBD = BigDecimal.valueOf(latitude.doubleValue());
        latBD = latBD.setScale(7, RoundingMode.UP);
        // Converted back to double, so the body holds the nearest double to the rounded decimal.
        double tempLat = latBD.doubleValue();

        BigDecimal lngBD = BigDecimal.valueOf(longitude.doubleValue());
        lngBD = lngBD.setScale(7, RoundingMode.UP);
        double tempLng = lngBD.doubleValue();

        JsonBuilder jsonBuilder = new JsonBuilder();
        try {

        // Paging values are written as numbers through intValue, while dates and sort settings go
        // in as the strings the caller set.
        jsonBuilder.put(
                        "criteria",
                        new JsonBuilder()

                                .put("report-date",
                                        new JsonBuilder()
                                                .put("start-date-time", startDate)
                                                .put("end-date-time", endDate))
                                .put("bid-date",
                                        new JsonBuilder()
                                                .put("bid-start-date",
                                                        bidStartDate)
                                                .put("bid-end-date", bidEndDate)
                                                .put("include", include))
                                .put("project-type",
                                        new JsonBuilder().put("category", category))
                                .put("trade-type", tradeType)
                                .put("geo-location",
                                        new JsonBuilder()
                                                .put("latitude", tempLat)
                                                .put("longitude", tempLng))
                                .put("sort-order",
                                        new JsonBuilder()
                                                .put("order-by", orderBy)
                                                .put("type",
                                                        sortType))
                                .put("search-result-page-info",
                                        new JsonBuilder()
                                                .put("start-index",
                                                        startIndex.intValue())
                                                .put("page-size", pageSize.intValue()))

                );
        } catch (JSONException e) {
            // Any JSONException from building the criteria is rethrown as HttpException with the
            // original as cause, so a half-built body never reaches the POST.
            throw new HttpException("Non-finite coordinates in request", e);
        }

        String msgBody = jsonBuilder.toString();

        Log.i(TAG, "ProjectSearch body " + msgBody);

        try {
            StringEntity msgEntity =
                    new StringEntity(msgBody, "UTF-8");
            msgEntity.setContentType("application/json");
            postRequest.setEntity(msgEntity);
        } catch (UnsupportedEncodingException e) {
            // Unlike the JSON step, an encoding failure is only logged, and the request is
            // returned without a body.
            Log.e(TAG, "Unsupported encoding for project search request", e);
        }
        return postRequest;

    }

    public final void setLatitude(final Double latitude) {
        this.latitude = latitude;
    }

    /**
     * startIndex and pageSize are both required and end up in search-result-page-info as plain
     * ints.
     */
    public final void setStartIndex(final Integer startIndex) {
        this.startIndex = startIndex;
    }

    public final void setStartDate(final String startDate) {
        this.startDate = startDate;
    }

    public final void setLongitude(final Double longitude) {
        this.longitude = longitude;
    }

    public final void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    public final void setEndDate(final String endDate) {
        this.endDate = endDate;
    }

    public final void setOrderBy(final String orderBy) {
        this.orderBy = orderBy;
    }

    public final void setSortType(final String sortType) {
        this.sortType = sortType;
    }

    /**
     * Bid start and end dates are required as well; both are copied into bid-date unchanged.
     */
    public final void setBidStartDate(final String bidStartDate) {
        this.bidStartDate = bidStartDate;
    }

    public final void setBidEndDate(final String bidEndDate) {
        this.bidEndDate = bidEndDate;
    }

    /**
     * Optional; when left null it is passed straight to the trade-type key, as is category to
     * project-type.
     */
    public final void setTradeType(final String tradeType) {
        this.tradeType = tradeType;
    }

    public final void setCategory(final String category) {
        this.category = category;
    }

}
