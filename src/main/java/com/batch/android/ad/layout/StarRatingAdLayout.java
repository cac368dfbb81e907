/*
 * Fills a star-rating ad screen from the content's JSON parameters: icon, creative image, title,
 * an optional star rating, an HTML message and a call-to-action button. Screen orientation is
 * checked before any JSON is read and sets the container's ratio and type plus the message's font
 * size and alignment. Required keys that are missing make buildLayout throw a RuntimeException.
 * The rating may be absent or null. setRating walks five star views obtained through getStarView
 * and picks a full, half or empty drawable for each.
 */
package com.batch.android.ad.layout;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.batch.android.AdActivity;
import com.batch.android.AdMoment;
import com.batch.android.FixedRatioRelativeLayout;
import com.batch.android.R;
import com.batch.android.ads.AdContent;
import com.batch.android.ads.AdLayout;
import com.batch.android.modules.AdsModule;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class StarRatingAdLayout extends AdLayout
{

    /**
     * Every JSON key except rating is required; a missing one rethrows as RuntimeException after
     * the close button and orientation settings are already applied.
     */
    @Override
    public void buildLayout( final AdActivity activity, final AdContent content, final AdMoment moment )
    {
        Button closeButton = (Button) activity.findViewById( R.id.layout2closeButton );

        closeButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                activity.dismissAd();
            }
        } );

        FixedRatioRelativeLayout container = (FixedRatioRelativeLayout) activity.findViewById( R.id.layout2container );

        // Landscape keeps a size of 14 and left alignment; portrait takes the size in pixels from
        // a dimension and keeps justified text. Either way the number is written into the CSS as
        // px.
        int webViewTextSize = 14;
        String align = "justify";
        if ( activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
        {
            webViewTextSize = activity.getResources().getDimensionPixelSize( R.dimen.layout2webviewtextsize_port );

            // Ratio and ratio type are set together, 0.75 with HEIGHT in portrait and 0.5 with
            // WIDTH in landscape.
            container.setRatio( 0.75 );
            container.setRatioType( FixedRatioRelativeLayout.RatioType.HEIGHT );
        }
        else
        {
            container.setRatio( 0.5 );
            container.setRatioType( FixedRatioRelativeLayout.RatioType.WIDTH );

            // Text can be align to left in landscap Layout
            align = "left";
        }

        JSONObject json = content.getParameters();
        try
        {
            ImageView icon = (ImageView) activity.findViewById( R.id.layout2icon );
            showImage( icon, content, activity, json.getString( "icon" ) );

            ImageView creativeImage = (ImageView) activity.findViewById( R.id.layout2creativeimageview );
            showImage( creativeImage, content, activity, json.getString( "creative1" ) );

            TextView textView = (TextView) activity.findViewById( R.id.layout2apptitletext );
            textView.setText( json.getString( "title" ) );

            // With rating absent or JSON null the star views keep whatever the layout gave them;
            // getDouble also accepts a numeric string.
            if ( json.has( "rating" ) && !json.isNull( "rating" ) )
            {
                this.setRating( activity, json.getDouble( "rating" ) );
            }

            FrameLayout webViewContainer = (FrameLayout) activity.findViewById( R.id.layout2webviewcontainer );
            WebView webView = createWebView( activity );
            // Swallowing all touches, along with disabling the view and removing its focus below,
            // makes the message display-only.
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
            webViewContainer.addView( webView );

            // Opens the body with the alignment and px font size chosen above; the message is
            // inserted after it as raw HTML.
            String htmlTag = "<!DOCTYPE html><head> <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"> " +
                    "<meta charset=\"utf-8\"></head><body style=\"text-align:" + align + ";color:black;background:transparent;font-size:" + webViewTextSize +
                    "px;margin:0;padding:0;-webkit-touch-callout:none;-webkit-user-select:none;\">";
            String message = htmlTag + json.getString( "message" ) + "</body></html>";

            webView.loadData( message, "text/html; charset=UTF-8", "utf-8" );
            webView.setBackgroundColor( Color.TRANSPARENT );
            webView.setHorizontalScrollBarEnabled( false );

            Button callToActionButton = (Button) activity.findViewById( R.id.layout2calltoactionbutton );
            callToActionButton.setText( json.getString( "callToAction" ).toUpperCase( Locale.US ) );
            callToActionButton.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    // Opens the click URI from AdsModule for this content and moment, dismissing
                    // the ad before starting the activity.
                    Intent i = new Intent( Intent.ACTION_VIEW );
                    i.setData( AdsModule.getInstance().getClickUri( content, moment ) );
                    activity.dismissAd();
                    activity.startActivity( i );
                }
            } );
        }
        catch ( JSONException ex )
        {
            throw new RuntimeException( "Error while reading content json", ex );
        }
    }

    /**
     * Stars 1 to 5 compare against rating: at or below it full, within the unit just above it
     * half, otherwise empty. For 3.5, stars 1 to 3 are full, star 4 is half (3 < 3.5 < 4) and star
     * 5 is empty; 0 gives five empty stars and anything over 5 gives five full ones.
     */
    private void setRating( AdActivity activity, double rating )
    {
        ImageView currentStar;
        for ( double i = 1; i < 6; i++ )
        {
            currentStar = this.getStarView( activity, i );
            if ( ( rating >= i ) )
            {
                currentStar.setImageResource( R.drawable.etoile_pleine );
            }
            else if ( ( rating < i ) && ( rating > i - 1 ) )
            {
                currentStar.setImageResource( R.drawable.etoile_semi );
            }
            else
            {
                currentStar.setImageResource( R.drawable.etoile_vide );
            }
        }
    }

    /**
     * Casts the index to int and maps 1 to 5 onto the star view ids; any other value gives null,
     * which setRating never requests because its loop covers 1 to 5 only.
     */
    private ImageView getStarView( AdActivity activity, double index )
    {
        switch ( (int) index )
        {
            case 1:
                return (ImageView) activity.findViewById( R.id.layout2star1 );
            case 2:
                return (ImageView) activity.findViewById( R.id.layout2star2 );
            case 3:
                return (ImageView) activity.findViewById( R.id.layout2star3 );
            case 4:
                return (ImageView) activity.findViewById( R.id.layout2star4 );
            case 5:
                return (ImageView) activity.findViewById( R.id.layout2star5 );
            default:
                return null;
        }
    }
}
