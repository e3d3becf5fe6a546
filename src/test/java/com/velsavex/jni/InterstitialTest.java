/*
 * Checks how showInterstitial gates requests under server-set delay, interval and praise values,
 * by counting the showInterstitial calls that reach the ad platform.
 */
package com.velsavex.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.junit.Test;

public class InterstitialTest extends SdkTestBase {

    private int shown() {
        return Collections.frequency(platformCalls(), "showInterstitial");
    }

    @Test
    public void delayLevelHoldsBackTheFirstRequestsOnce() {
        SdkManager.onNativeConfigReceived("{\"delay_level_interstitial\":2}");
        SdkManager.showInterstitial();
        assertEquals(0, shown());
        SdkManager.showInterstitial();
        assertEquals(1, shown());
        // Delay level 2 held back one request, while the later level 5 holds back none; the delay
        // applies once, so three requests give two shows.
        SdkManager.onNativeConfigReceived("{\"delay_level_interstitial\":5}");
        SdkManager.showInterstitial();
        assertEquals(2, shown());
    }

    @Test
    public void clickAndCloseLimitsOpenAnInterval() {
        SdkManager.onNativeConfigReceived("{\"native_show_insert_ad_interval\":2,"
                + "\"native_insert_ad_click_count\":1,\"native_insert_ad_close_count\":1}");
        // A clickCount at its limit of 1 starts a two-request interval: one request is held back,
        // and the next shows and zeroes the count. closeCount below behaves the same way.
        SdkManager.clickCount = 1;
        SdkManager.showInterstitial();
        assertEquals(0, shown());
        SdkManager.showInterstitial();
        assertEquals(1, shown());
        assertEquals(0, SdkManager.clickCount);

        SdkManager.closeCount = 1;
        SdkManager.showInterstitial();
        assertEquals(1, shown());
        SdkManager.showInterstitial();
        assertEquals(2, shown());
        assertEquals(0, SdkManager.closeCount);
    }

    @Test
    public void praiseDialogShowsAtItsRequest() {
        SdkManager.onNativeConfigReceived("{\"show_praise\":2,\"delay_level_interstitial\":3}");
        SdkManager.showInterstitial();
        assertNull(activity.findViewById(com.velsavex.R.id.haopin_but));
        // Delay level 3 holds back two requests. The praise dialog appears at the second, as
        // show_praise 2 asks, and the third request gives the only ad and one good_show event.
        SdkManager.showInterstitial();
        assertNotNull(activity.findViewById(com.velsavex.R.id.haopin_but));
        SdkManager.showInterstitial();
        assertEquals(1, Collections.frequency(platformCalls(), "doOnEventObject good_show {index=1}"));
        assertEquals(1, shown());
    }
}
