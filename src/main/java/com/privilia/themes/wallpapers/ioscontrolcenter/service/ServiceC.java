package com.privilia.themes.wallpapers.ioscontrolcenter.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import app.wallpaper.blur.BlurWallpaperTask;
import app.wallpaper.blur.WallpaperBitmapCallback;

/**
 * The overlay service: shows the control-center panel over other apps, with a blurred copy of the
 * wallpaper as its background.
 */
public class ServiceC extends Service {

    public ControlCenterView controlCenterView;
    public Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        controlCenterView = new ControlCenterView(this);
        // Not focusable and not covering the whole screen, so the app below keeps its touches.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels / 3,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(controlCenterView, params);
        handler = new Handler(Looper.getMainLooper(), new WallpaperBitmapCallback(this));
        new Thread(new BlurWallpaperTask(this, handler)).start();
    }

    @Override
    public void onDestroy() {
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(controlCenterView);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
