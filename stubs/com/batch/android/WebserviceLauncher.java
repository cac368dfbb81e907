/*
 * A resource download takes its files from StandInServer's in-process map rather than the network,
 * rejects them when missing or when their MD5 differs, writes each into the cache folder, then
 * records the MD5 and tells AdsModule, all on the calling thread.
 */
package com.batch.android;

import android.content.Context;

import com.batch.android.ads.AdResource;
import com.batch.android.ads.AdResourceCache;
import com.batch.android.core.Logger;
import com.batch.android.core.WebService;
import com.batch.android.modules.AdsModule;
import com.batch.android.request.MomentRequest;
import com.batch.android.request.response.MomentResponse;
import com.batch.android.runtime.RuntimeManager;
import com.batch.android.webservice.moment.MomentWebserviceListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Batch SDK's web-service launcher: fetches the moments from the stand-in ad
 * service, and downloads an ad's files from it into the ad resource cache.
 */
public final class WebserviceLauncher
{
    public static void launchMomentWebservice(RuntimeManager runtime, final MomentWebserviceListener listener)
    {
        final Context context = runtime.getContext();
        new WebService<MomentResponse>(context, new MomentRequest(context))
        {
            @Override
            protected MomentResponse readResponse(JSONObject json) throws JSONException
            {
                return new MomentResponse(context, json);
            }

            @Override
            protected void onSuccess(MomentResponse response)
            {
                listener.onSuccess(response);
            }

            @Override
            protected void onFailure(FailReason reason)
            {
                listener.onFailure(reason);
            }
        }.run();
    }

    /**
     * Writes the resource's files into its cache folder with their MD5, then tells AdsModule.
     */
    public static void launchResourceDownload(RuntimeManager runtime, AdResource resource)
    {
        Context context = runtime.getContext();
        Map<String, byte[]> files = StandInServer.download(resource.getUrl());
        try
        {
            if (files == null || !StandInServer.md5(files).equals(resource.getMd5()))
            {
                throw new IllegalStateException("no resource with this MD5 at " + resource.getUrl());
            }
            File directory = new File(AdResourceCache.getResourceDirectory(context, resource.getId()));
            directory.mkdirs();
            for (Map.Entry<String, byte[]> file : files.entrySet())
            {
                FileOutputStream out = new FileOutputStream(new File(directory, file.getKey()));
                try
                {
                    out.write(file.getValue());
                }
                finally
                {
                    out.close();
                }
            }
            AdResourceCache.writeMd5(context, resource);
        }
        catch (Exception e)
        {
            Logger.error("Error while downloading resource " + resource.getId(), e);
            AdsModule.getInstance().onResourceDownloadFailed(resource);
            return;
        }
        AdsModule.getInstance().onResourceDownloaded(resource);
    }
}
