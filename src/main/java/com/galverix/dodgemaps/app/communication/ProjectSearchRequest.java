/*
 * Runs a project search against the server and stores the returned projects in the app's data.
 * parseArguments must be called first: it copies search parameters from a Bundle into fields and
 * checks them, and execute then copies those fields into a request object. The request goes
 * through RequestExecutor with a ProjectParser factory, and the parsed HTTP status and server
 * error code are mapped onto a Result. Network failures become Results through
 * Result.fromException.
 */
package com.galverix.dodgemaps.app.communication;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.project.ProjectParser;
import app.project.ProjectParserFactory;
import app.util.HttpException;
import app.util.HttpHelper;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectSearchRequest implements ServiceCommand {

	public static final String TAG = ProjectSearchRequest.class
			.getSimpleName();

	private static final String LOG_TAG = ProjectSearchRequest.TAG;

	private String startDateTime = null;
	private String endDateTime = null;
	private String orderBy = null;
	private String type = null;
	private Integer startIndex = null;
	private Integer pageSize = null;
	private Double latitude = null;
	private Double longitude = null;
	private String bidStartDate = null;
	private String bidEndDate = null;
	private String tradeFilter = null;
	private String typeFilter = null;

	/**
	 * Not public, so instances come from this package or subclasses.
	 */
	protected ProjectSearchRequest() {

	}

	@Override
	public final Result execute(Context context) {
		Result result = Result.ok();

		// Pending report operations are cancelled before the search request is built and sent.
		ProjectReportOperation.cancelAll();

		// Fully qualified because the request class shares its simple name with this command.
		request.ProjectSearchRequest request = new request.ProjectSearchRequest();
		request.setStartDate(startDateTime);
		request.setEndDate(endDateTime);
		request.setOrderBy(orderBy);
		request.setSortType(type);
		request.setStartIndex(startIndex);
		request.setPageSize(pageSize);
		request.setLatitude(latitude);
		request.setLongitude(longitude);
		request.setBidStartDate(bidStartDate);
		request.setBidEndDate(bidEndDate);
		request.setTradeType(tradeFilter);
		request.setCategory(typeFilter);

		try {
			// The cast holds only if the factory produces a ProjectParser; the executor itself
			// returns a JsonResponse.
			ProjectParser response = (ProjectParser) RequestExecutor
					.executeRequest(request, new ProjectParserFactory());

			// Only status 200 is treated as success; any other status, including other 2xx codes,
			// gives an exception Result carrying that status and a null message.
			switch (response.getStatusCode()) {
			// Ok
			case HttpURLConnection.HTTP_OK:
				JSONObject json = response.getJson();
				try {

					int errorCode = response.getErrorCode();
					Log.i(LOG_TAG, "Error code of ProjectSearch "
							+ errorCode);
					// Error code 0 is the server's success; any other value turns the body into a
					// Result through HttpHelper.getServerError.
					if (0 == errorCode) {
						JSONObject jsonResultsObj = json
								.optJSONObject("dodge-project-search-results");
						// A missing results object or item list stores nothing, and the Result
						// stays ok.
						if (jsonResultsObj != null) {
							JSONObject jsonResultItems = jsonResultsObj
									.optJSONObject("result-items");
							if (jsonResultItems != null) {
								ProjectParser.insertProjects(context, jsonResultItems);
							}

						}
					} else {
						result = HttpHelper.getServerError(json);
					}
				} catch (JSONException ex) {
					Log.e(LOG_TAG, "JSON Exception", ex);
					// A JSON error while reading or storing the body yields RESULT_CODE_INVALID
					// (-1).
					result = Result.invalid();
				}
				break;

			// Server error
			default:
				String errorMsg = "ProjectSearch request. Server error: "
						+ response.getStatusCode();
				Log.e(LOG_TAG, errorMsg);
				result = Result.ofCodeAndMessage(response.getStatusCode(),
						null);
				break;
			}
		} catch (HttpException ex) {
			Log.e(LOG_TAG, "Net Utils Exception", ex);
			result = Result.fromException(ex);
		}

		return result;
	}

	@Override
	public final String getTag() {
		return TAG;
	}

	@Override
	public final Result parseArguments(Bundle args) {
		Result result;
		if (args == null) {
			result = Result.invalid();
		} else {
			startDateTime = args.getString("com.galverix.dodgemaps.app.communication.project_search.start_date_time");
			endDateTime = args.getString("com.galverix.dodgemaps.app.communication.project_search.end_date_time");
			orderBy = args.getString("com.galverix.dodgemaps.app.communication.project_search.order_by");
			type = args.getString("com.galverix.dodgemaps.app.communication.project_search.type");
			// getInt and getDouble return 0 or 0.0 for a missing key, so these four fields are
			// always set to a number here.
			startIndex = args.getInt("com.galverix.dodgemaps.app.communication.project_search.start_index");
			pageSize = args.getInt("com.galverix.dodgemaps.app.communication.project_search.page_size");
			latitude = args.getDouble("com.galverix.dodgemaps.app.communication.project_search.latitude");
			longitude = args.getDouble("com.galverix.dodgemaps.app.communication.project_search.longitude");

			bidStartDate = args.getString("com.galverix.dodgemaps.app.communication.project_search.bid_start_date");
			bidEndDate = args.getString("com.galverix.dodgemaps.app.communication.project_search.bid_end_date");
			tradeFilter = args.getString("com.galverix.dodgemaps.app.communication.project_search.trade_filter");
			typeFilter = args.getString("com.galverix.dodgemaps.app.communication.project_search.type_filter");

			// The dates, order and type must be non-empty, while the trade and type filters and
			// the bid dates only need to be present and may be empty strings.
			boolean validParameters = !TextUtils.isEmpty(startDateTime)
					&& !TextUtils.isEmpty(endDateTime)
					&& !TextUtils.isEmpty(orderBy) && !TextUtils.isEmpty(type)
					&& startIndex != null && pageSize != null
					&& latitude != null && longitude != null
					&& tradeFilter != null && typeFilter != null
					&& bidStartDate != null && bidEndDate != null;

			result = validParameters ? Result.valid() : Result.invalid();
		}

		return result;
	}

}
