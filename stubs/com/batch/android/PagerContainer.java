package com.batch.android;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stands in for the Batch SDK's pager container: a frame around a ViewPager (its child) that does
 * not clip it, so the pages either side show; it redraws while the pager scrolls and hands the
 * pager's page changes on to its own listener.
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener
{
    private ViewPager pager;

    private ViewPager.OnPageChangeListener listener;

    public PagerContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        pager = (ViewPager) getChildAt(0);
        pager.setOnPageChangeListener(this);
    }

    public ViewPager getViewPager()
    {
        return pager;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        invalidate();
        if (listener != null)
        {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position)
    {
        if (listener != null)
        {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        if (listener != null)
        {
            listener.onPageScrollStateChanged(state);
        }
    }
}
