/*
 * Stand-in for Google Mobile Ads' AdView: the ad service is not rebuilt here.
 * It reads its ad unit from the layout, keeps the request it is handed
 * and shows a blank placeholder where the banner goes; no ad ever arrives.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brararex.okttac.R;

public class AdView extends FrameLayout {

    private final String adUnitId;
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads only adUnitId; the real AdView also reads adSize from the layout.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdsAttrs);
        adUnitId = a.getString(R.styleable.AdsAttrs_adUnitId);
        a.recycle();
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /** True once a banner was asked for: the stand-in never finishes loading one. */
    public boolean isLoading() {
        return request != null;
    }
}
