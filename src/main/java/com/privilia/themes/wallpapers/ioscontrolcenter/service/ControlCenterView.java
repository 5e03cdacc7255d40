package com.privilia.themes.wallpapers.ioscontrolcenter.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;

/**
 * The control-center panel that ServiceC shows over other apps, with the blurred wallpaper behind.
 */
public class ControlCenterView extends FrameLayout {

    public ControlCenterView(Context context) {
        super(context);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }
}
