package com.batch.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatchTest
{
    @Test
    public void aRedeemedCodeComesBackRefused()
    {
        Batch.onStart(Robolectric.buildActivity(Activity.class).get());
        final List<String> heard = new ArrayList<>();
        Batch.Unlock.redeemCode("FREE-GAME", new CodeListener()
        {
            @Override
            public void onCodeRedeemed(String code, Offer offer)
            {
                heard.add("redeemed " + code);
            }

            @Override
            public void onCodeRefused(String code, FailReason reason, CodeErrorInfo errorInfo)
            {
                heard.add(code + " " + reason + " " + errorInfo);
            }
        });
        assertEquals(0, heard.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("FREE-GAME INVALID_CODE Unknown code"), heard);
    }
}
