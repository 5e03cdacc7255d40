/*
 * Makes a blurred, half-size copy of the device wallpaper and hands it to a Handler. run reads the
 * current wallpaper bitmap, scales it down, blurs it with RenderScript, frees the RenderScript
 * objects, and posts the bitmap as msg.obj with what set to 1, which WallpaperBitmapCallback then
 * applies.
 */
package app.wallpaper.blur;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.privilia.themes.wallpapers.ioscontrolcenter.service.ServiceC;

public class BlurWallpaperTask implements Runnable {

    public final Handler handler;
    public final ServiceC context;

    public BlurWallpaperTask(ServiceC context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap newBitmap;
        // The cast requires the wallpaper drawable to be a BitmapDrawable.
        Bitmap wallpaper = ((BitmapDrawable) WallpaperManager.getInstance(context).getDrawable()).getBitmap();
        int w = wallpaper.getWidth();
        int h = wallpaper.getHeight();
        // Integer halving drops an odd pixel, e.g. a 1081x2341 wallpaper becomes 540x1170, and the
        // smaller bitmap cuts blur work.
        int nw = w / 2;
        int nh = h / 2;
        // Work on a half-size mutable copy of the current wallpaper
        Bitmap scale = Bitmap.createScaledBitmap(wallpaper.copy(Bitmap.Config.ARGB_8888, true), nw, nh, true);

        newBitmap = Bitmap.createBitmap(scale);

        RenderScript rs = RenderScript.create(context);
        final Allocation input = Allocation.createFromBitmap(rs, newBitmap);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        script.setRadius(25);
        script.setInput(input);
        script.forEach(output);
        // The blur result is written back into newBitmap, so that same bitmap is the one sent.
        output.copyTo(newBitmap);
        input.destroy();
        output.destroy();
        script.destroy();
        rs.destroy();
        Message msg = new Message();
        msg.obj = newBitmap;
        msg.what = 1;
        handler.sendMessage(msg);
    }
}
