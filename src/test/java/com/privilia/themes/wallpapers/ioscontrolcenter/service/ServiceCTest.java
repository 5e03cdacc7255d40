/*
 * Creates ServiceC, hands its handler a message with what set to 1 and a bitmap as obj, and checks
 * that the panel's background then wraps that same bitmap.
 */
package com.privilia.themes.wallpapers.ioscontrolcenter.service;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceCTest {

    @Test
    public void bitmapMessageBecomesThePanelBackground() {
        ServiceC service = Robolectric.buildService(ServiceC.class).create().get();
        Bitmap blurred = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        Message.obtain(service.handler, 1, blurred).sendToTarget();
        // The handler runs on the main looper, so the message is handled only once the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(blurred, ((BitmapDrawable) service.controlCenterView.getBackground()).getBitmap());
    }
}
