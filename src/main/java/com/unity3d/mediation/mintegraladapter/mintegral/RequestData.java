package com.unity3d.mediation.mintegraladapter.mintegral;

import androidx.annotation.Nullable;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

/**
 * Request data used to send ad requests.
 */
public class RequestData {
    private final String appKey;
    private final String appId;
    private final String placementId;
    private final String unitId;
    private final String gdprConsent;
    private final String doNotTrackStatus;
    private final String adm;
    private final String internalTestFlag;

    /**
     * All fields are final, so a RequestData never changes after it is built.
     */
    public RequestData(String appKey, String appId, String placementId, String unitId, String gdprConsent, String doNotTrackStatus, String adm, String internalTestFlag) {
        this.appKey = appKey;
        this.appId = appId;
        this.placementId = placementId;
        this.unitId = unitId;
        this.gdprConsent = gdprConsent;
        this.doNotTrackStatus = doNotTrackStatus;
        this.adm = adm;
        this.internalTestFlag = internalTestFlag;
    }

    /**
     * Factory method used to easily instantiate RequestData.
     *
     * @param mediationAdapterConfiguration - the ad configuration data
     * @return configured RequestData instance
     */
    public static RequestData create(MediationAdapterConfiguration mediationAdapterConfiguration) {
        // Parameter names differ from field names: "apiKey" fills appKey and "adUnitId" fills
        // unitId.
        String appKey = mediationAdapterConfiguration.getAdapterParameter("apiKey");
        String appId = mediationAdapterConfiguration.getAdapterParameter("appId");
        String placementId = mediationAdapterConfiguration.getAdapterParameter("placementId");
        String unitId = mediationAdapterConfiguration.getAdapterParameter("adUnitId");
        // Consent and do-not-track stay as text here and are parsed as booleans only during SDK
        // initialization.
        String gdprConsent = mediationAdapterConfiguration.getAdapterParameter("consentGDPR");
        String doNotTrackStatus = mediationAdapterConfiguration.getAdapterParameter("doNotTrackStatus");
        String adm = mediationAdapterConfiguration.getAdapterParameter("adm");
        // "testInternal" is the internal test flag that lets a request without an adm load.
        String testFlag = mediationAdapterConfiguration.getAdapterParameter("testInternal");

        return new RequestData(appKey, appId, placementId, unitId, gdprConsent, doNotTrackStatus, adm, testFlag);
    }

    /**
     * Returns the bid response markup or null if none was provided.
     */
    @Nullable
    public String getAdm() {
        return adm;
    }

    /**
     * Returns publisher application id used for SDK initialization.
     */
    public String getAppId() {
        return appId;
    }

    /**
     * Returns publisher application key used for SDK initialization.
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * Returns "doNotTrackStatus" requested by the publisher for SDK initialization.
     */
    @Nullable
    public String getDoNotTrackStatus() {
        return doNotTrackStatus;
    }

    /**
     * Returns user GDPR preference for personalized advertising
     *
     * @return Boolean string ("true" or "false")
     */
    @Nullable
    public String getGdprConsent() {
        return gdprConsent;
    }

    /**
     * Returns placement id used by the ad.
     */
    public String getPlacementId() {
        return placementId;
    }

    /**
     * Returns ad unit id used by the ad.
     */
    public String getUnitId() {
        return unitId;
    }

    /**
     * Returns true if bid request has an internal test flag.
     * Returns false if no internal test flag is present.
     */
    public boolean isAnInternalTestingRequest() {
        // Matches "TEST" in any letter case, such as "test" or "Test". Null or any other value
        // gives false.
        return internalTestFlag != null && internalTestFlag.equalsIgnoreCase("TEST");
    }

    /**
     * Returns true if bid request has an adm.
     * Returns false if no adm is present.
     */
    public boolean isBiddingRequest() {
        // Any non-null adm counts, even an empty string. This also decides which bidding or
        // traditional handler an ad uses.
        return adm != null;
    }
}
