/*
 * Constant list of 23 string keys, each prefixed detailedProjectInfo_, naming the fields of a
 * detailed project's information.
 */
package com.galverix.dodgemaps.app.activities;

public interface ProjectInfoKeys {
    /**
     * Any code that reads these keys by index depends on this order. The final modifier fixes only
     * the array reference, not its elements.
     */
    final static String[] keys = {"detailedProjectInfo_actionStage",
            "detailedProjectInfo_addressInformation","detailedProjectInfo_bidDate",
            "detailedProjectInfo_constructionType","detailedProjectInfo_latitude",
            "detailedProjectInfo_longitude", "detailedProjectInfo_ownerInfo",
            "detailedProjectInfo_privateProjects", "detailedProjectInfo_projectTitle",
            "detailedProjectInfo_publishedDate", "detailedProjectInfo_reportNumber",
            "detailedProjectInfo_status", "detailedProjectInfo_structuralProperties",
            "detailedProjectInfo_valuation", "detailedProjectInfo_projectType",
            "detailedProjectInfo_versionNumber", "detailedProjectInfo_projectNotices",
            "detailedProjectInfo_trades", "detailedProjectInfo_projectTitleAddressPrice",
            "detailedProjectInfo_isProjectTitleAddressPaid","detailedProjectInfo_ownerInfoPrice",
            "detailedProjectInfo_isOwnerInfoPaid",
            "detailedProjectInfo_detailsObtainedFlag"};
}
