package app.launcher.home;

import android.graphics.drawable.Drawable;

/**
 * One entry of the app grid: a fixed entry (package "system") or an installed app.
 */
public class AppItem {
    public Drawable icon;
    public String label;
    public String packageName;
    public int pageIndex;
}
