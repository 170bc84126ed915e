package com.galverix.dodgemaps.app.communication;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

import request.DocumentSearchRequest;

/**
 * Defines an operation that gets a report related to a project
 */
public class ProjectReportOperation implements ServiceCommand {

    /** The name of the operation **/
    public static final String NAME = ProjectReportOperation.class.getSimpleName();

    /** The name of the operation used for logging **/
    static final String LOG_TAG = NAME;

    /** The numbers of the reports requested **/
    private ArrayList reportNumbers;

    /** The list of running threads that are managed by this operation */
    static ArrayList runningThreads;

    /**
     * The list is static and shared by every instance; it is created by the first constructor, so
     * cancelAll does nothing before then.
     */
    protected ProjectReportOperation() {
        if(runningThreads == null) {
            runningThreads = new ArrayList();
        }
    }

    /**
     * Stops all the operation running threads
     */
    public static void cancelAll() {
        if (runningThreads != null) {
            for (Iterator iterator = runningThreads.iterator(); iterator
                    .hasNext(); ) {
                Thread singleThread = (Thread) iterator.next();
                // interrupt only sets a flag; each thread decides whether to stop. The list is
                // cleared, so a thread's later remove does nothing.
                if (!singleThread.isInterrupted()) {
                    singleThread.interrupt();
                }
            }
            runningThreads.clear();
        }
    }

    /*
     * MUST be called after parseArguments
     * Creates the HTTP request linked to the operation
     * Starts a thread that executes this request through the RequestExecutor
     */
    @Override
    public final Result execute(final Context context) {
        // This returns ok at once. The real outcome is broadcast by the thread, which is why the
        // handler skips broadcasting this tag.
        Result result = Result.ok();

        DocumentSearchRequest request = new DocumentSearchRequest();
        request.setDocumentIds(reportNumbers);
        Thread thread = new ProjectReportThread(this, request);
        thread.start();
        runningThreads.add(thread);

        return result;
    }

    /*
     * Gets the report numbers from the operation properties
     */
    @Override
    public final Result parseArguments(final Bundle properties) {
        Result result;
        if (properties == null) {
            result = Result.invalid();
        } else {
            reportNumbers = properties.getStringArrayList("com.galverix.dodgemaps.app.communication.project_report.report_number");
            // A missing or empty list of report numbers is invalid.
            if (reportNumbers == null || reportNumbers.isEmpty()) {
                result = Result.invalid();
            } else {
                result = Result.valid();
            }
        }
        return result;
    }

    @Override
    public final String getTag() {
        return NAME;
    }
}
