/*
 * With a positive ratio, onMeasure sets the other side EXACTLY to the reference size times the
 * ratio, truncated; otherwise measuring is left unchanged.
 */
package com.batch.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stands in for the Batch SDK's fixed-ratio layout: a RelativeLayout whose other side is its
 * reference side (RatioType) times the ratio.
 */
public class FixedRatioRelativeLayout extends RelativeLayout
{
    public enum RatioType
    {
        HEIGHT,
        WIDTH
    }

    private double ratio;

    private RatioType ratioType = RatioType.WIDTH;

    public FixedRatioRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setRatio(double ratio)
    {
        this.ratio = ratio;
        requestLayout();
    }

    public void setRatioType(RatioType ratioType)
    {
        this.ratioType = ratioType;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (ratio > 0)
        {
            if (ratioType == RatioType.HEIGHT)
            {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightMeasureSpec) * ratio), MeasureSpec.EXACTLY);
            }
            else
            {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
