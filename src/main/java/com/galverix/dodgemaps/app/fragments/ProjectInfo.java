package com.galverix.dodgemaps.app.fragments;

/**
 * One project as a project page shows it: a row of the detailed project info, plus whether the
 * project lies beyond the unlocked bid-date window.
 */
public final class ProjectInfo {
    public String actionStage;
    public String address;
    public String constructionType;
    public String ownerInfo;
    public String projectTitle;
    public String projectType;
    public long publishedDate;
    public String reportNumber;
    public String status;
    public String structuralProperties;
    public String valuation;
    public String versionNumber;
    public String ownerType;
    public String properties;
    public String trades;
    public String projectAddressPaid;
    public String projectAddressPrice;
    public String ownerInfoPaid;
    public String ownerInfoPrice;
    public int detailsObtainedFlag;
    public boolean isSelectedProjectLocked;
    public String description;
    public String projectId;
    public String projectVersion;
    public String title;
    public String city;
    public String state;
}
