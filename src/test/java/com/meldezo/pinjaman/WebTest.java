/*
 * Checks that WebViewActivity, started through its companion's start helper, loads the URL it was
 * given into its WebView.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.view.ViewGroup;
import com.meldezo.pinjaman.ui.WebViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Test
    public void webViewActivityLoadsTheGivenUrl() {
        String url = Backend.use().baseUrl() + "page/protocol";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.Companion.start(host, url);
        // Robolectric records the intent the helper built instead of launching it; passing it to
        // buildActivity gives the new activity the same extras.
        Intent intent = shadowOf(host).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView sits somewhere under container_with_title, so it is searched for rather than
        // looked up by id.
        WebView webView = findWebView(activity.findViewById(R.id.container_with_title));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Depth-first in child order: returns the first WebView found, descending into nested groups,
     * and null when the tree has none.
     */
    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) return (WebView) group.getChildAt(i);
            if (group.getChildAt(i) instanceof ViewGroup) {
                WebView found = findWebView((ViewGroup) group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
