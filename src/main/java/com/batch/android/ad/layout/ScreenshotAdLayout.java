/*
 * Builds an ad screen that shows an app's icon, subtitle, title, an HTML message and up to five
 * swipeable screenshots, all filled from the ad content's JSON parameters. buildLayout first wires
 * the close button, then reads the parameters: every key except the screenshots is required, and a
 * missing one aborts with a RuntimeException. After that it configures a ViewPager inside a
 * PagerContainer, whose adapter hands out the screenshot views built beforehand. A page-change
 * listener dims every screenshot except the selected one. releaseResources detaches that listener
 * through the screenshotPager field, which buildLayout sets only after parsing has succeeded.
 */
package com.batch.android.ad.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.batch.android.AdActivity;
import com.batch.android.AdMoment;
import com.batch.android.PagerContainer;
import com.batch.android.R;
import com.batch.android.ads.AdContent;
import com.batch.android.ads.AdLayout;
import com.batch.android.modules.AdsModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenshotAdLayout extends AdLayout
{
    /**
     * Reference to the pager container
     */
    private PagerContainer screenshotPager;

    /**
     * Throws a RuntimeException wrapping the JSONException when icon, subtitle, title, message or
     * callToAction is absent or not convertible to a string; at that point the close button and
     * earlier views are already set, but the pager and listener are not.
     */
    @Override
    public void buildLayout( final AdActivity activity, final AdContent content, final AdMoment moment ) throws RuntimeException
    {
        Button closeButton = (Button) activity.findViewById( R.id.layour1closeButton );

        closeButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                activity.dismissAd();
            }
        } );

        // Holds the screenshot views in key order; the adapter and the page listener both capture
        // it, so its indexes are the pager positions.
        final List<ImageView> list = new ArrayList<>();

        JSONObject json = content.getParameters();

        try
        {
            // Get screenshots
            for ( int i = 1; i <= 5; i++ )
            {
                // Keys screenshot1 to screenshot5 are optional and gaps are skipped: with only
                // screenshot1 and screenshot3 present, the list has two views at positions 0 and
                // 1.
                String currentScreenshot = "screenshot" + i;

                if ( json.has( currentScreenshot ) )
                {
                    list.add( createScreenshot( content, activity, json.getString( currentScreenshot ) ) );
                }
            }

            ImageView icon = (ImageView) activity.findViewById( R.id.layout1icon );
            showImage( icon, content, activity, json.getString( "icon" ) );

            TextView textView = (TextView) activity.findViewById( R.id.layout1appcategorytext );
            // Upper-casing with Locale.US keeps the result independent of the device locale's
            // casing rules.
            textView.setText( json.getString( "subtitle" ).toUpperCase( Locale.US ) );

            textView = (TextView) activity.findViewById( R.id.layout1apptitletext );
            textView.setText( json.getString( "title" ) );

            FrameLayout container = (FrameLayout) activity.findViewById( R.id.layout1webviewcontainer );
            WebView webView = createWebView( activity );
            // Consuming every touch, together with disabling and unfocusing the view below, makes
            // the message display-only.
            webView.setOnTouchListener( new View.OnTouchListener()
            {
                @SuppressLint( "ClickableViewAccessibility" )
                @Override
                public boolean onTouch( View v, MotionEvent event )
                {
                    // Disable touch on the webview
                    return true;
                }
            } );
            webView.setFocusable( false );
            webView.setEnabled( false );
            container.addView( webView );

            // The message value goes into the body as raw HTML, styled white, justified, 15px and
            // transparent so the container behind shows through once the WebView background is
            // also made transparent.
            String message = "<!DOCTYPE html><head> <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"> <meta charset=\"utf-8\">" +
                    "</head><body style=\"text-align:justify;color:white;background:transparent;font-size:15px;margin:0;padding:0;-webkit" +
                    "-touch-callout:none;-webkit-user-select:none;\">" + json.getString( "message" ) + "</body></html>";

            webView.loadData( message, "text/html; charset=UTF-8", "utf-8" );
            webView.setBackgroundColor( Color.TRANSPARENT );

            Button button = (Button) activity.findViewById( R.id.layout1calltoactionbutton );
            button.setText( json.getString( "callToAction" ).toUpperCase( Locale.US ) );
            button.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    // The target is the click URI that AdsModule resolves for this content and
                    // moment; the ad is dismissed before the activity for that URI is started.
                    Intent i = new Intent( Intent.ACTION_VIEW );
                    i.setData( AdsModule.getInstance().getClickUri( content, moment ) );
                    activity.dismissAd();
                    activity.startActivity( i );
                }
            } );
        }
        catch ( JSONException ex )
        {
            // Any missing or mistyped required key ends the method here, before the pager is
            // looked up, so screenshotPager stays null for releaseResources.
            throw new RuntimeException( "Error while reading content json", ex );
        }

        screenshotPager = (PagerContainer) activity.findViewById( R.id.layout1ScreenshotPager );
        final ViewPager pager = screenshotPager.getViewPager();

        // Hack to make ViewPager handle multiple view at a time
        pager.setOffscreenPageLimit( list.size() );

        // Retrieve margin dimension which will be set as the margin beetween each image
        int margin = activity.getResources().getDimensionPixelSize( R.dimen.view_pager_margin );

        // Set the margin between each image in the pager
        pager.setPageMargin( margin );
        // Set the adapter to the pager
        pager.setAdapter( new PagerAdapter()
        {
            // Between 0 and 5, the number of screenshot keys found.
            @Override
            public int getCount()
            {
                return list.size();
            }

            // Returns the view that was already built and does not add it to container; the loop
            // after the listener attaches every view, and isViewFromObject relies on this
            // identity.
            @Override
            public Object instantiateItem( ViewGroup container, int position )
            {
                return list.get( position );
            }

            @Override
            public void destroyItem( ViewGroup container, int position, Object object )
            {
                /**
                 * We override this method to prevent error when ViewPager tries to delete an invalid view
                 */
            }

            @Override
            public boolean isViewFromObject( View view, Object object )
            {
                return view == object;
            }
        } );

        // Add a listener to the viewPager in order tu update the images opacity when the view pager page changes
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
        {
            // Sets full opacity on the screenshot at position and 60% on all others; it runs on
            // page changes and once directly at the end of buildLayout.
            @SuppressLint( "NewApi" )
            @Override
            public void onPageSelected( int position )
            {
                // HONEYCOMB and later use the float alpha; older releases use the int overload on
                // ImageView, where 153 of 255 is the same 0.6.
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
                {
                    for ( int i = 0; i < list.size(); i++ )
                    {
                        ImageView currentView = list.get( i );

                        if ( position == i )
                        {
                            currentView.setAlpha( 1F );
                        }
                        else
                        {
                            currentView.setAlpha( 0.6F );
                        }
                    }
                }
                else
                {
                    for ( int i = 0; i < list.size(); i++ )
                    {
                        ImageView currentView = list.get( i );

                        if ( position == i )
                        {
                            currentView.setAlpha( 255 );
                        }
                        else
                        {
                            currentView.setAlpha( 153 );
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
            {
            }

            @Override
            public void onPageScrollStateChanged( int state )
            {
            }
        };

        // Registered on the PagerContainer, not on the ViewPager, and cleared through the same
        // container in releaseResources.
        screenshotPager.setOnPageChangeListener( pageChangeListener );

        // Attaches every screenshot to the pager here, since instantiateItem only returns them.
        for ( ImageView imageView : list )
        {
            pager.addView( imageView );
        }

        int index = 0;
        // With three or more screenshots the second one, index 1, is shown first without a scroll
        // animation; with 0, 1 or 2 the first stays current.
        if ( list.size() >= 3 )
        {
            index = 1;
            pager.setCurrentItem( index, false );
        }
        // Called directly so the opacities are applied even when no page change happened, as with
        // index 0; with an empty list both loops do nothing.
        pageChangeListener.onPageSelected( index );
    }

    @Override
    public void releaseResources( final AdActivity activity, final AdContent content, final AdMoment moment )
    {
        // Base cleanup runs first, then the listener is removed so later page changes no longer
        // touch the screenshot list.
        super.releaseResources( activity, content, moment );

        // screenshotPager is still null when buildLayout threw before reaching the pager setup.
        if ( screenshotPager != null )
        {
            // Remove listener from ViewPager
            screenshotPager.setOnPageChangeListener( null );
        }
    }

    /**
     * Creates a detached ImageView and lets the inherited showImage load url into it for this
     * content; buildLayout adds it to the pager afterwards.
     */
    private ImageView createScreenshot( final AdContent content, final Activity context, final String url )
    {
        ImageView imageView = new ImageView( context );

        showImage( imageView, content, context, url );

        return imageView;
    }
}
