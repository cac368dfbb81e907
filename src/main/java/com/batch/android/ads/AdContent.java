package com.batch.android.ads;

import com.batch.android.core.Logger;
import com.batch.android.module.Module;
import com.batch.android.module.ModuleRules;
import com.batch.android.module.ModuleType;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fulfilled AdMoment ads info
 */
public final class AdContent extends Module implements Serializable {

    /**
     * Changing this value makes instances serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Tells if the ad is ready for display
     */
    private boolean ready = false;

    /**
     * viewable ID
     */
    private String viewableId;

    /**
     * Ad ID
     */
    private long adId;

    /**
     * Layout ID
     */
    private String layoutId;

    /**
     * Ad click URL
     */
    private String clickUrl;

    /**
     * Optionnal parameters for this ad
     */
    private String parameters;

    /**
     * Ad resource
     */
    private AdResource resource;

    /**
     * Constructor
     * 
     * @param trackingId
     * @param viewableId
     * @param adId
     * @param layoutId
     * @param clickURL
     * @param moduleRules
     * @param parameters
     */
    public AdContent(String trackingId, String viewableId, long adId, String layoutId, String clickURL, ModuleRules moduleRules,
            JSONObject parameters) {
        // Must stay first because Java requires the super call before anything else, so the
        // argument checks below run only after the base is built.
        super(trackingId, ModuleType.ADS, moduleRules);
        
        // Each required argument is rejected with NullPointerException. Parameters may be an empty
        // JSON object but not null.
        if (viewableId == null) {
            throw new NullPointerException("viewableID==null");
        }
        if(layoutId == null) {
            throw new NullPointerException("layoutId==null");
        }
        if(parameters == null) {
            throw new NullPointerException("parameters==null");
        }
        if (clickURL == null) {
            throw new NullPointerException("clickURL==null");
        }

        this.viewableId = viewableId;
        this.adId = adId;
        this.layoutId = layoutId;
        this.clickUrl = clickURL;
        // Stored as JSON text rather than a JSONObject, because org.json's JSONObject is not
        // Serializable and this class is.
        this.parameters = parameters.toString();
    }

    /**
     * Get the viewableID
     * 
     * @return viewable id
     */
    public String getViewableId() {
        return viewableId;
    }

    /**
     * Get layout ID
     * 
     * @return layout id
     */
    public String getLayoutId() {
        return layoutId;
    }

    /**
     * Get ad ID
     * 
     * @return ad id
     */
    public long getAdId() {
        return adId;
    }

    /**
     * Get ad click URL
     * 
     * @return ad click URL
     */
    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * Get parameters. Returning a new instance each time.
     * 
     * @return
     */
    public JSONObject getParameters() {
        // Parses a new object on every call, so callers may change the result without touching the
        // stored text. If parsing fails, the error is logged and an empty object is returned
        // rather than null.
        JSONObject ret = null;

        try {
            ret = new JSONObject(parameters);
        } catch (JSONException e) {
            Logger.error("Error while serialazing parameters", e);
            ret = new JSONObject();
        }

        return ret;
    }

    /**
     * Set the fulfilled state
     * 
     * @param ready
     */
    public void setReady(boolean ready) {
        // Logs on every call, including when the flag is being cleared.
        Logger.debug("Ad ready : " + getModuleId());
        this.ready = ready;
    }

    /**
     * Check if ad is ready
     * 
     * @return
     */
    public boolean isReady() {
        return this.ready;
    }

    /**
     * Get the resource.
     * 
     * @return
     */
    public AdResource getResource() {
        return resource;
    }

    /**
     * Set the resource.
     * 
     * @param resource
     */
    public void setResource(AdResource resource) {
        this.resource = resource;
    }

    @Override
    public String getIdentifier() {
        // The ad ID in decimal, e.g. an adId of 42 gives "42".
        return String.valueOf(adId);
    }
}
