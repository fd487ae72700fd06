/*
 * Carries server-supplied configuration as public string fields: version numbers, image references
 * in plain and PNG variants, release and version names, a service URL, a project key and a
 * site-arrival value. Each field can be read or written directly or through a getter and setter
 * pair; no value is parsed, checked or defaulted, so an unset field stays null.
 */
package com.ellaren.v3.volleyimplementation;

public class ServerConfigInfo {

    /**
     * Also reached through the getDatabaseVerion and setDatabaseVerion pair further down; both
     * pairs read and write this one field.
     */
    public String DatabaseVersion;
    /**
     * Shared by two accessor pairs, getPlaystoreVersion and getPlayStoreVersion with their
     * setters, so a write through either pair is seen by both.
     */
    public String PlaystoreVersion;
    public String LoginImage;
    public String SplashImageTop;
    public String SplashImageBottom;
    public String ReleaseName;
    public String TakenPicture;
    public String ServiceURL;

    /**
     * Kept apart from LoginImage; the PNG and non-PNG accessors each touch only their own field,
     * so setting one leaves the other unchanged.
     */
    public String LoginImagePNG;

    public String SplashImageTopPNG;

    public String SplashImageBottomPNG;

    public String VersionName;
    public  String ProjectKey;
    public  String HDCCMArriveOnSite;
    public String getHDCCMArriveOnSite() {
        return HDCCMArriveOnSite;
    }

    public void setHDCCMArriveOnSite(String HDCCMArriveOnSite) {
        this.HDCCMArriveOnSite = HDCCMArriveOnSite;
    }

    public String getProjectKey() {
        return ProjectKey;
    }

    public void setProjectKey(String ProjectKey) {
        this.ProjectKey = ProjectKey;
    }

    public String getDatabaseVersion() {
        return DatabaseVersion;
    }

    public void setDatabaseVersion(String databaseVersion) {
        this.DatabaseVersion = databaseVersion;
    }

    public String getPlaystoreVersion() {
        return PlaystoreVersion;
    }

    public void setPlaystoreVersion(String playstoreVersion) {
        this.PlaystoreVersion = playstoreVersion;
    }

    public String getLoginImagePNG() {
        return LoginImagePNG;
    }

    public void setLoginImagePNG(String loginImagePNG) {
        this.LoginImagePNG = loginImagePNG;
    }

    public String getSplashImageTopPNG() {
        return SplashImageTopPNG;
    }

    public void setSplashImageTopPNG(String splashImageTopPNG) {
        this.SplashImageTopPNG = splashImageTopPNG;
    }

    public String getSplashImageBottomPNG() {
        return SplashImageBottomPNG;
    }

    public void setSplashImageBottomPNG(String splashImageBottomPNG) {
        this.SplashImageBottomPNG = splashImageBottomPNG;
    }

    public String getServiceURL() {
        return ServiceURL;
    }

    public void setServiceURL(String serviceURL) {
        this.ServiceURL = serviceURL;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        this.VersionName = versionName;
    }



    public String getReleaseName() {
        return ReleaseName;
    }

    public void setReleaseName(String releaseName) {
        this.ReleaseName = releaseName;
    }


    /**
     * Reads the same field as getDatabaseVersion above, under a second name.
     */
    public String getDatabaseVerion() {
        return DatabaseVersion;
    }

    public void setDatabaseVerion(String databaseVerion) {
        this.DatabaseVersion = databaseVerion;
    }

    /**
     * Returns the same field as getPlaystoreVersion; the two names differ only in letter case.
     */
    public String getPlayStoreVersion() {
        return PlaystoreVersion;
    }

    public void setPlayStoreVersion(String playStoreVersion) {
        this.PlaystoreVersion = playStoreVersion;
    }



    public String getLoginImage() {
        return LoginImage;
    }

    /**
     * Assigns without this, which works because the lowercase parameter name does not shadow the
     * field.
     */
    public void setLoginImage(String loginImage) {
        LoginImage = loginImage;
    }

    public String getSplashImageTop() {
        return SplashImageTop;
    }

    public void setSplashImageTop(String splashImageTop) {
        SplashImageTop = splashImageTop;
    }

    public String getSplashImageBottom() {
        return SplashImageBottom;
    }

    public void setSplashImageBottom(String splashImageBottom) {
        SplashImageBottom = splashImageBottom;
    }



    public String getTakenPicture() {
        return TakenPicture;
    }

    public void setTakenPicture(String takenPicture) {
        this.TakenPicture = takenPicture;
    }


}
