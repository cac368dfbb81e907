/*
 * Builds the MOMENT request body by adding screen width, height, orientation and density, read
 * through ScreenInfo, to the base id and type.
 */
package com.batch.android.request;

import android.content.Context;
import android.content.res.Configuration;

import com.batch.android.core.ScreenInfo;
import com.batch.android.core.ScreenKey;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentRequest extends Request
{
    /*
           Public / Protected / Private API
     */

    /**
     * Constructor with context
     *
     * @param context The context to use to create the request
     */
    public MomentRequest(Context context)
    {
        super(context, RequestType.MOMENT);
    }

    /*
            Protected / Private API
     */

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject result = super.toJson();

        result.put(ScreenKey.SCREEN_WIDTH.key, ScreenInfo.getWidth(getContext()));
        result.put(ScreenKey.SCREEN_HEIGHT.key, ScreenInfo.getHeight(getContext()));

        int orientation = ScreenInfo.getOrientation(getContext());

        // An undefined orientation leaves the key out; otherwise only landscape maps to "L", and
        // every other value maps to "P".
        if (orientation != Configuration.ORIENTATION_UNDEFINED)
        {
            result.put(ScreenKey.SCREEN_ORIENTATION.key, orientation == Configuration.ORIENTATION_LANDSCAPE ? "L" : "P");
        }

        Float density = ScreenInfo.getDensity(getContext());
        // A missing density is sent as 0 rather than omitted, so the key is always present.
        result.put(ScreenKey.SCREEN_DENSITY.key, density != null ? density : 0d);

        return result;
    }
}
