/*
 * Applies the bitmap carried in a Message as the control center view's background, on the
 * Handler's thread.
 */
package app.wallpaper.blur;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.privilia.themes.wallpapers.ioscontrolcenter.service.ServiceC;

public class WallpaperBitmapCallback implements Handler.Callback {

    public final ServiceC context;

    public WallpaperBitmapCallback(ServiceC service) {
        this.context = service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any message is treated as carrying a Bitmap; msg.what is not checked.
        context.controlCenterView.setBackgroundBitmap((Bitmap) msg.obj);
        return true;
    }
}
