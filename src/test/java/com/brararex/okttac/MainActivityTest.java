/*
 * Robolectric tests that launch MainActivity through the package's launch intent and then drive
 * its WebView callbacks by hand. The @Before method runs the activity through onCreate and keeps
 * the WebView and its shadow. The shadow records loaded URLs, reload counts and the installed
 * clients. Each test takes a client from the shadow, calls its callbacks as a page load would, and
 * checks the views MainActivity wired to them. The ad test relies on the stub AdView.
 */
package com.brararex.okttac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private WebView webView;
    private ShadowWebView shadowWebView;

    @Before
    public void startAsLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails unless the manifest marks MainActivity as the app's launcher activity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume, so onCreate has already loaded SITE and installed
        // both clients.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        webView = (WebView) activity.findViewById(R.id.webView);
        shadowWebView = Shadows.shadowOf(webView);
    }

    @Test
    public void startShowsMainScreenAndDeclaresPushPermission() throws Exception {
        // Every id that onCreate looks up must be present in the inflated layout.
        for (int id : new int[] {R.id.swipe_container, R.id.webView, R.id.pB1, R.id.tV1,
                R.id.imageLoading1, R.id.customViewContainer, R.id.adView}) {
            assertNotNull(activity.findViewById(id));
        }
        PackageManager pm = activity.getPackageManager();
        assertEquals("app_name", activity.getResources().getResourceEntryName(R.string.app_name));
        assertEquals(activity.getString(R.string.app_name), activity.getApplicationInfo().loadLabel(pm).toString());
        assertEquals(R.mipmap.ic_launcher, activity.getApplicationInfo().icon);
        assertEquals("splash", activity.getResources().getResourceEntryName(R.mipmap.splash));

        // The app must both define C2D_MESSAGE with signature protection and request it, so only
        // apps signed with the same key can hold it.
        PermissionInfo c2d = pm.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, c2d.getProtection());
        PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.C2D_MESSAGE));
    }

    @Test
    public void webPageShowsProgressThenHidesSplash() {
        assertEquals(MainActivity.SITE, shadowWebView.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.pB1);
        TextView percent = (TextView) activity.findViewById(R.id.tV1);
        View splash = activity.findViewById(R.id.imageLoading1);
        WebChromeClient chrome = shadowWebView.getWebChromeClient();

        // Calling the chrome client directly stands in for page progress; 30 and 70 both stay
        // below 100, so the label stays visible.
        chrome.onProgressChanged(webView, 30);
        assertEquals(30, progressBar.getProgress());
        assertEquals("30%", percent.getText().toString());
        assertEquals(View.VISIBLE, percent.getVisibility());
        chrome.onProgressChanged(webView, 70);
        assertEquals("70%", percent.getText().toString());
        // Progress alone never touches the splash; only onPageFinished hides it.
        assertEquals(View.VISIBLE, splash.getVisibility());

        shadowWebView.getWebViewClient().onPageFinished(webView, MainActivity.SITE);
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, progressBar.getVisibility());
        assertEquals(View.GONE, percent.getVisibility());
        assertEquals(View.GONE, splash.getVisibility());
        // MainActivity's client does not override shouldOverrideUrlLoading, so false means links
        // on the site keep loading inside the WebView.
        assertFalse(shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/a"));
    }

    @Test
    public void pullReloadsAndSpinnerStopsWhenPageFinishes() throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
        // A pull shows the spinner, then calls the listener once the spinner's animation ends.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout, so reflection is used to reach the listener
        // MainActivity registered; the test depends on that field name.
        listener.setAccessible(true);
        // Turning the spinner on first lets the later isRefreshing check prove that onPageFinished
        // stopped it.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();

        // One reload means the pull reached webView.reload() exactly once.
        assertEquals(1, shadowWebView.getReloadInvocations());
        shadowWebView.getWebViewClient().onPageFinished(webView, MainActivity.SITE);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void fullscreenViewReplacesWebViewUntilHidden() {
        FrameLayout container = (FrameLayout) activity.findViewById(R.id.customViewContainer);
        View video = new View(activity);
        // A one-element array lets the anonymous callback record the call, since captured locals
        // must be effectively final.
        final boolean[] hidden = {false};
        WebChromeClient chrome = shadowWebView.getWebChromeClient();

        chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertSame(video, container.getChildAt(0));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        chrome.onHideCustomView();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        // onHideCustomView must hand control back through the callback it was given in
        // onShowCustomView.
        assertTrue(hidden[0]);
    }

    @Test
    public void bannerIsAskedForTheLayoutsAdUnit() {
        AdView adView = (AdView) activity.findViewById(R.id.adView);
        // In the stub AdView, isLoading is true only after loadAd, so this proves onCreate
        // requested the banner.
        assertTrue(adView.isLoading());
        // The ad unit comes from the layout's adUnitId attribute and must match the
        // banner_ad_unit_id string.
        assertEquals(activity.getString(R.string.banner_ad_unit_id), adView.getAdUnitId());
    }
}
