/*
 * Fills a snapping list with one grid per AppPage. Each bind clears that page's view, then
 * inflates a cell for every entry of the shared MainActivity.appList whose pageIndex equals the
 * page's index. So how many pages exist, and how apps are split across them, is decided wherever
 * appList and pages are built. A tap on a cell asks the package manager for the app's launch
 * intent and starts it.
 */
package app.launcher.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privilia.themes.wallpapers.MainActivity;
import com.privilia.themes.wallpapers.R;

import java.util.ArrayList;

/**
 * One item per app page, as wide as the pager, showing in four columns the apps of
 * MainActivity.appList that belong to that page.
 */
public class AppPagesAdapter extends RecyclerView.Adapter<AppPagesAdapter.PageHolder> {

    public MainActivity context;
    public ArrayList<AppPage> pages;

    public AppPagesAdapter(MainActivity context, ArrayList<AppPage> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(context).inflate(R.layout.app_page, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        ViewGroup grid = (ViewGroup) holder.itemView;
        // Recycled holders still contain the cells of the page they showed before; clearing first
        // keeps cells from two pages from piling up in one grid.
        grid.removeAllViews();
        // Every bind walks the whole list, so the cost of binding one page grows with the total
        // number of apps, not just that page's share.
        for (final AppItem app : MainActivity.appList) {
            if (app.pageIndex != pages.get(position).getIndex()) {
                continue;
            }
            View cell = LayoutInflater.from(context).inflate(R.layout.app_item, grid, false);
            ((ImageView) cell.findViewById(R.id.appIcon)).setImageDrawable(app.icon);
            ((TextView) cell.findViewById(R.id.appLabel)).setText(app.label);
            cell.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The fixed entries have no launch intent.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.packageName);
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
            });
            grid.addView(cell);
        }
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(View itemView) {
            super(itemView);
        }
    }
}
