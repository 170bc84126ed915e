/*
 * Three detailed project keys: report number, details-obtained flag and bid date.
 */
package com.galverix.dodgemaps.app.activities;

public interface ProjectInfoReportKeys {
    final static String[] keys = {"detailedProjectInfo_reportNumber",
            "detailedProjectInfo_detailsObtainedFlag","detailedProjectInfo_bidDate"};
}
