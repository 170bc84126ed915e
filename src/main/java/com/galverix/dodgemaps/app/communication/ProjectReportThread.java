/*
 * Runs one document search request on its own thread, stores each report from a successful
 * response and then broadcasts a Result. ProjectReportOperation.execute starts the thread and adds
 * it to runningThreads, and run removes it at the end. The broadcast is sent here through the
 * application context, since the handler does not broadcast for this operation.
 */
package com.galverix.dodgemaps.app.communication;

import android.util.Log;

import com.galverix.dodgemaps.app.DodgeApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.project.ProjectResponse;
import app.project.ProjectResponseHandler;
import app.util.HttpException;
import app.util.HttpHelper;
import request.DocumentSearchRequest;

/**
 * Thread that executes a project report request, saves the received reports
 * and broadcasts the result.
 */
final class ProjectReportThread extends Thread {

    final DocumentSearchRequest request;
    final ProjectReportOperation operation;

    /**
     * @param operation the operation that started this thread
     * @param searchRequest the request to execute
     */
    ProjectReportThread(final ProjectReportOperation operation, final DocumentSearchRequest searchRequest) {
        this.operation = operation;
        this.request = searchRequest;
    }

    @Override
    public final void run() {
        Result result = Result.ok();
        try {
            // The cast relies on ProjectResponseHandler producing a ProjectResponse.
            ProjectResponse response = (ProjectResponse) RequestExecutor.executeRequest(request, new ProjectResponseHandler());
            switch (response.getStatusCode()) {
                case 200:
                    JSONObject projectReport = response.getJson();
                    // Even with status 200, a non-zero error code in the body is treated as a
                    // server error, and its Result comes from HttpHelper.getServerError.
                    boolean errorFound = response.getErrorCode() != 0;
                    Log.i(ProjectReportOperation.LOG_TAG, "Error code of ProjectReport " + response.getErrorCode());
                    if (errorFound) {
                        try {
                            result = HttpHelper.getServerError(projectReport);
                        } catch (JSONException e) {
                            Log.e(ProjectReportOperation.LOG_TAG, "JSON Exception", e);
                            // JSONException -> Result.INVALID
                            result = Result.invalid();
                        }
                    } else {
                        JSONObject reports = projectReport.optJSONObject("reports");
                        if (null != reports) {
                            // "report" may be a single object or an array; both are saved, and any
                            // other type is ignored. For example, an array of 3 gives three
                            // saveReport calls, and optJSONObject passes null for an element that
                            // is not an object.
                            Object reportObject = reports.opt("report");
                            if (null != reportObject) {
                                if (reportObject instanceof JSONObject) {
                                    response.saveReport((JSONObject) reportObject);
                                } else if (reportObject instanceof JSONArray) {
                                    JSONArray reportArray = (JSONArray)reportObject;
                                    int count = reportArray.length();
                                    for (int i = 0; i < count; i++) {
                                        response.saveReport(reportArray.optJSONObject(i));
                                    }
                                }
                            }
                        }
                    }
                    break;
                default:
                    Log.e(ProjectReportOperation.LOG_TAG, "ProjectReport request. Server error: " + response.getStatusCode());
                    // Any status other than 200 becomes a Result carrying that status code and a
                    // null message.
                    result = Result.ofCodeAndMessage(response.getStatusCode(), null);
            }
        } catch (HttpException ex) {
            Log.e(ProjectReportOperation.LOG_TAG, "Net Utils Exception", ex);
            result = Result.fromException(ex);
        }

        // Sent after every branch, so listeners always get one completion broadcast per thread.
        OperationBroadcaster.notifyOperationCompleted(DodgeApp.getAppContext(), operation, result);
        // Removed only after broadcasting; if cancelAll already cleared the list, this removal
        // finds nothing.
        ProjectReportOperation.runningThreads.remove(this);
    }
}
