package com.batch.android;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for Batch's servers (ad service and unlock service), inside this process: answers a
 * request's JSON with a response's JSON. The ad service holds no campaign until a run or a test
 * adds one; the unlock service refuses every code. Nothing leaves the process.
 */
public final class StandInServer
{
    /**
     * Campaign modules by moment name
     */
    private static final Map<String, List<JSONObject>> campaigns = new HashMap<>();

    /**
     * Resource files (name → bytes) by resource url
     */
    private static final Map<String, Map<String, byte[]>> resources = new HashMap<>();

    /**
     * Impression events received
     */
    private static final List<JSONObject> impressions = new ArrayList<>();

    /**
     * Adds a campaign to the ad service for a moment. The module is the campaign's JSON
     * (id, type, viewableId, campaignId, template, clickUrl, content); its files are served as its
     * resource.
     */
    public static synchronized void addCampaign(AdMoment moment, JSONObject module, Map<String, byte[]> files) throws JSONException
    {
        String url = "standin:campaign/" + module.getLong("campaignId");
        resources.put(url, new TreeMap<>(files));
        module.put("resource", new JSONObject().put("url", url).put("md5", md5(resources.get(url))));
        List<JSONObject> momentCampaigns = campaigns.get(moment.toString());
        if (momentCampaigns == null)
        {
            momentCampaigns = new ArrayList<>();
            campaigns.put(moment.toString(), momentCampaigns);
        }
        momentCampaigns.add(module);
    }

    /**
     * Removes every campaign and the impressions received.
     */
    public static synchronized void clear()
    {
        campaigns.clear();
        resources.clear();
        impressions.clear();
    }

    /**
     * @return the impression events received so far
     */
    public static synchronized List<JSONObject> getImpressions()
    {
        return new ArrayList<>(impressions);
    }

    /**
     * @return the files of a resource, null if the url serves none
     */
    public static synchronized Map<String, byte[]> download(String url)
    {
        return resources.get(url);
    }

    /**
     * MD5 (hex) of a resource's files, in name order
     */
    public static String md5(Map<String, byte[]> files)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            for (Map.Entry<String, byte[]> file : new TreeMap<>(files).entrySet())
            {
                digest.update(file.getKey().getBytes("UTF-8"));
                digest.update(file.getValue());
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest())
            {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Answers a request
     *
     * @param request the request's JSON
     * @return the response's JSON
     * @throws JSONException if the request is not one the servers know
     */
    public static synchronized JSONObject answer(JSONObject request) throws JSONException
    {
        String type = request.getString("type");
        JSONObject answer = new JSONObject().put("id", request.getString("id"));
        if ("MOMENT".equals(type))
        {
            JSONArray modules = new JSONArray();
            JSONArray moments = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> moment : campaigns.entrySet())
            {
                JSONArray momentModules = new JSONArray();
                for (JSONObject module : moment.getValue())
                {
                    modules.put(module);
                    // Moments name their modules by campaign id, the key the SDK indexes them by.
                    momentModules.put(new JSONObject().put("id", String.valueOf(module.getLong("campaignId"))));
                }
                moments.put(new JSONObject().put("moment", moment.getKey()).put("modules", momentModules));
            }
            return answer.put("modules", modules).put("moments", moments);
        }
        if ("IMPRESSION".equals(type))
        {
            JSONObject events = request.getJSONObject("evts");
            for (String age : new String[]{"new", "old"})
            {
                JSONArray list = events.optJSONArray(age);
                for (int i = 0; list != null && i < list.length(); i++)
                {
                    impressions.add(list.getJSONObject(i));
                }
            }
            return answer;
        }
        if ("CODE".equals(type) || "CONDITIONAL_CODE".equals(type))
        {
            // The unlock service knows no code: every code is refused.
            return answer.put("code", request.getString("code"))
                    .put("status", "INVALID_CODE")
                    .put("error", new JSONObject().put("msg", "Unknown code"));
        }
        throw new JSONException("The stand-in server does not serve " + type + " requests");
    }
}
