/*
 * Keeps downloaded ad resources on disk under the app cache directory, in a "batch_adres" folder
 * with one subdirectory per id. Each resource directory holds its files plus an "md5" file
 * recording the checksum it was stored with; isResourceValid compares that recorded value with the
 * resource's current MD5 to decide whether the cached copy can be reused. writeMd5 needs the
 * resource directory to exist already, because FileWriter does not create parent folders. Except
 * for the null-argument checks and writeMd5, failures are logged and turned into a null, false or
 * no-op result rather than thrown.
 */
package com.batch.android.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.batch.android.core.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Ad resource cache handler
 */
public final class AdResourceCache {
    /**
     * Cache dir name
     */
    private static final String cacheDirName = "batch_adres";

    /**
     * Get cache dir path
     * 
     * @param ctx
     * @return
     */
    private static String getCacheDirectory(Context ctx) {
        // Concatenating the File returned by getCacheDir uses its path string, so an app cache at
        // "/data/app/cache" gives "/data/app/cache/batch_adres".
        return ctx.getCacheDir() + "/" + cacheDirName;
    }

    /**
     * Get resource cache dir name
     * @param ctx
     * @param moduleId
     * @return
     */
    public static String getResourceDirectory(Context ctx, String moduleId) {
        // For a module id "42", the directory is "<cache>/batch_adres/42".
        return getCacheDirectory(ctx) + "/" + moduleId;
    }

    /**
     * Load an image from cache for an ad resource
     * @param ctx
     */
    public static Bitmap loadImage(Context ctx, String file, AdContent ad) {
        // Stays null when the file is absent, when decoding fails (decodeFile returns null for
        // unreadable data) or when any exception is caught, so callers must accept a null bitmap.
        Bitmap ret = null;

        try {
            // The folder comes from the ad's module id, so for module "42" and file "bg.png" the
            // path is "<cache>/batch_adres/42/bg.png".
            File targetFile = new File(getResourceDirectory(ctx, ad.getModuleId()), file);

            if (!targetFile.exists()) {
                Logger.warning("Trying to get image at path " + targetFile.getAbsolutePath() + ", but not exist");
            } else {
                ret = BitmapFactory.decodeFile(targetFile.getAbsolutePath());
            }

        } catch (Exception e) {
            Logger.error("Error while reading cached image : " + ad.getModuleId() + "[" + file + "]", e);
        }

        return ret;
    }

    /**
     * Clear unused ad resources
     * 
     * @param ctx
     * @param ads
     */
    public static void deleteUnusedResources(Context ctx, List<AdContent> ads) {
        if (ads == null) {
            throw new NullPointerException("ads==null");
        }

        try {
            File cacheDir = new File(getCacheDirectory(ctx));
            // If the cache folder does not exist, list returns null and the loop throws; the catch
            // below logs it, so nothing is deleted.
            String[] resources = cacheDir.list();

            for (String resource : resources) {
                boolean needed = false;

                // Every ad is checked even after a match; a folder survives if any ad's resource
                // id equals its name.
                for (AdContent ad : ads) {
                    if (ad.getResource().getId().equals(resource)) {
                        needed = true;
                    }
                }

                if (!needed) {
                    Logger.debug("Delete not needed resource [" + resource + "]");
                    // A whole folder, with all its files, is removed when no ad in the list refers
                    // to it.
                    deleteRecursively(new File(cacheDir, resource));
                }
            }
        } catch (Exception e) {
            Logger.error("Error while clearing images", e);
        }
    }

    /**
     * Delete an ad resource
     * 
     * @param ctx
     * @param resource
     */
    public static void deleteResource(Context ctx, AdResource resource) {
        if (resource == null) {
            throw new NullPointerException("resource==null");
        }

        try {
            // Uses the resource id as the folder name, matching the layout that isResourceValid
            // and the MD5 helpers read.
            File dir = new File(getResourceDirectory(ctx, resource.getId()));
            if (dir.exists()) {
                deleteRecursively(dir);
            }
        } catch (Exception e) {
            Logger.error("Error while cleaning resource [" + resource.getId() + "]", e);
        }
    }

    /**
     * Check if a resource is present in the cache and up to date
     * 
     * @param ctx
     * @param resource
     * @return
     */
    public static boolean isResourceValid(Context ctx, AdResource resource) {
        // Starts false so that a missing folder, an unreadable md5 file or any caught exception
        // all report the resource as not valid.
        boolean valid = false;
        
        if (resource == null) {
            throw new NullPointerException("resource==null");
        }

        try {
            File dir = new File(getResourceDirectory(ctx, resource.getId()));
            if (dir.exists()) {
                // readMd5 returns null when the md5 file is missing, and equals against null gives
                // false, so such a folder counts as stale.
                if (resource.getMd5().equals(readMd5(ctx, resource))) {
                    valid = true;
                }
            }
        } catch (Exception e) {
            Logger.error("Error while checking resource existance [" + resource.getId() + "]", e);
        }

        return valid;
    }

    /**
     * Delete a directory recursively
     * 
     * @param file
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            // Children go first because File.delete does not remove a directory that still has
            // entries.
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }

        file.delete();
    }

    /**
     * Read MD5 in cache
     * 
     * @param ctx
     * @param resource
     * @return
     */
    public static String readMd5(Context ctx, AdResource resource) {
        if (resource == null) {
            throw new NullPointerException("resource==null");
        }

        String md5 = null;

        BufferedReader bufferedReader = null;

        try {
            bufferedReader = new BufferedReader(new FileReader(new File(getResourceDirectory(ctx, resource.getId()), "md5")));
            // Only the first line is read; writeMd5 writes the checksum with no line break, so the
            // whole value comes back.
            md5 = bufferedReader.readLine();
        } catch (Exception e) {
            Logger.error("Error while reading MD5for resource\u00a0[" + resource.getId() + "]", e);
        } finally {
            if (bufferedReader != null) {
                try {
                    // A failure while closing is ignored, since the value has already been read.
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
        }

        return md5;
    }

    /**
     * Write resource MD5 to cache
     * 
     * @param ctx
     * @param resource
     * @throws IOException
     */
    public static void writeMd5(Context ctx, AdResource resource) throws IOException {
        if (resource == null) {
            throw new NullPointerException("resource==null");
        }

        FileWriter fileWriter = null;

        try {
            // The "md5" file is overwritten on each call, so it always holds the last checksum
            // written.
            fileWriter = new FileWriter(new File(getResourceDirectory(ctx, resource.getId()), "md5"));
            fileWriter.write(resource.getMd5());
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
