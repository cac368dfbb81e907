/*
 * Parses a MOMENT response into ad modules, their resources, a per-moment grouping of those
 * modules, and per-module-type display rules. parseModules first builds each module of known type
 * with its resource and indexes it by identifier. It then reads the "moments" array and looks up
 * each listed id in that index, so a moment can only refer to modules accepted in the first pass.
 * Parsing problems are logged instead of thrown, and whatever was added before a failure stays in
 * the collections the getters return.
 */
package com.batch.android.request.response;

import android.content.Context;

import com.batch.android.AdMoment;
import com.batch.android.ads.AdContent;
import com.batch.android.ads.AdResource;
import com.batch.android.core.Logger;
import com.batch.android.module.ModuleRules;
import com.batch.android.module.ModuleType;
import com.batch.android.request.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MomentResponse extends Response
{
    private List<AdContent> modules;
    private Map<AdMoment, List<AdContent>> modulesByMoment;
    private List<AdResource> resources;
    private Map<ModuleType, ModuleRules> moduleRules;

    /*
           Public API
     */

    /**
     * Constructor with json
     *
     * @param context Application context
     * @param json    Json of the response
     * @throws JSONException If the json is malformed or containing wrong values
     */
    public MomentResponse(Context context, JSONObject json) throws JSONException
    {
        super(context, RequestType.MOMENT, json);
        // The collections are created before the parse calls that fill them, so they are empty
        // rather than null when parsing fails.
        modules = new ArrayList<>();
        modulesByMoment = new HashMap<>();
        resources = new ArrayList<>();
        moduleRules = new HashMap<>();

        parseModules(json);
        parseModuleRules(json);
    }

    private void parseModules(JSONObject json)
    {
        try
        {
            // A missing "modules" array ends parsing here. A missing "moments" array later keeps
            // the parsed modules but groups none of them.
            JSONArray modules = json.getJSONArray("modules");

            // store modules in order to associate a module with its moment
            Map<String, AdContent> tmpModules = new HashMap<>();

            // iterate through modules
            for (int k = 0; k < modules.length(); k++)
            {
                JSONObject module = modules.getJSONObject(k);
                String type = module.getString("type");

                // Modules of unrecognised type are skipped and not indexed, so a moment that lists
                // their id reaches the lookup miss below.
                if (ModuleType.fromString(type) == null)
                {
                    Logger.log("Got a module of unknown type : " + type);
                    continue;
                }

                AdContent ad = parseModule(module);
                // For a repeated identifier, the map keeps the last module while the list keeps
                // both.
                tmpModules.put(ad.getIdentifier(), ad);
                this.modules.add(ad);

                // The resource is attached after the module is already listed. A JSONException
                // here ends parseModules with that module in the list and no resource set.
                AdResource resource = parseResource(ad.getIdentifier(), module.getJSONObject("resource"));
                this.resources.add(resource);
                ad.setResource(resource);
            }

            // try to retrieve for a given moment the modules available
            JSONArray moments = json.getJSONArray("moments");
            for (int k = 0; k < moments.length(); k++)
            {
                JSONObject moment = moments.getJSONObject(k);

                // ignore unknown moment
                AdMoment adMoment = AdMoment.fromString(moment.getString("moment"));
                if (adMoment == null)
                {
                    Logger.log("Unknown AdMoment from server : " + moment.getString("moment") + ". Ignoring");
                    continue;
                }

                // iterate through associated modules for the given moment
                JSONArray momentModules = moment.getJSONArray("modules");
                for (int l = 0; l < momentModules.length(); l++)
                {
                    String identity = momentModules.getJSONObject(l).getString("id");
                    AdContent module = tmpModules.get(identity);
                    if (module == null)
                    {
                        Logger.log("Unable to retrieve ad for moment " + adMoment + " with id " + identity + ". Ignoring");
                        continue;
                    }

                    // Each moment's list is created on first use, so only moments with at least
                    // one resolved module get a key; an id listed twice is added twice.
                    List<AdContent> modulesList = modulesByMoment.get(adMoment);
                    if (modulesList == null)
                    {
                        modulesList = new ArrayList<>();
                        modulesByMoment.put(adMoment, modulesList);
                    }

                    modulesList.add(module);
                }
            }
        }
        catch (Exception e)
        {
            Logger.log("Error while parsing ads response", e);
        }
    }

    private void parseModuleRules(JSONObject json)
    {
        try
        {
            // The "moduleRules" array is optional; when present, a later entry for the same module
            // type replaces an earlier one.
            if (json.has("moduleRules") && json.isNull("moduleRules") == false)
            {
                JSONArray modules = json.getJSONArray("moduleRules");

                // iterate through module rules
                for (int k = 0; k < modules.length(); k++)
                {
                    JSONObject moduleRules = modules.getJSONObject(k);
                    ModuleType type = ModuleType.fromString(moduleRules.getString("moduleType"));
                    ModuleRules rules = parseRules(moduleRules.getJSONObject("rules"));
                    this.moduleRules.put(type, rules);
                }
            }
        }
        catch (Exception e)
        {
            Logger.log("Error while parsing module type conditions", e);
        }
    }

    private AdResource parseResource(String adIdentifier, JSONObject json) throws JSONException
    {
        String url = json.getString("url");
        String md5 = json.getString("md5");
        return new AdResource(adIdentifier, url, md5);
    }

    private AdContent parseModule(JSONObject json) throws JSONException
    {
        JSONObject rules = null;
        // Only "rules" is optional here; every other field is required, and a missing one throws
        // JSONException out of parseModules.
        if (json.has("rules") && !json.isNull("rules"))
        {
            rules = json.getJSONObject("rules");
        }
        return new AdContent(
                json.getString("id"),
                json.getString("viewableId"),
                json.getLong("campaignId"),
                json.getString("template"),
                json.getString("clickUrl"),
                parseRules(rules),
                json.getJSONObject("content"));
    }

    private ModuleRules parseRules(JSONObject json) throws JSONException
    {
        ModuleRules rules;
        // Without a rules object, the no-argument ModuleRules is used. Inside an object, each
        // absent or null limit is 0; for example, {"daily":3} gives ModuleRules(0, 3).
        if (json == null)
        {
            rules = new ModuleRules();
        }
        else
        {
            int lifetime = 0;
            int daily = 0;

            if (json.has("lifetime") && !json.isNull("lifetime"))
            {
                lifetime = json.getInt("lifetime");
            }
            if (json.has("daily") && !json.isNull("daily"))
            {
                daily = json.getInt("daily");
            }
            rules = new ModuleRules(lifetime, daily);
        }

        return rules;
    }

    /*
            Getter / Setter
     */

    public Map<AdMoment, List<AdContent>> getModulesByMoment()
    {
        // The getters return the internal collections themselves rather than copies.
        return modulesByMoment;
    }

    public List<AdResource> getResources()
    {
        return resources;
    }

    public Map<ModuleType, ModuleRules> getModuleRules()
    {
        return moduleRules;
    }

    public List<AdContent> getModules()
    {
        return modules;
    }
}
