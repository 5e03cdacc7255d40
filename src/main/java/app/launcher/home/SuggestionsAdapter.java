/*
 * Binds the shared suggestion list into a RecyclerView, using each item's type both as the view
 * type and to pick a layout, so a header and a suggestion never share a recycled holder. Header
 * rows get their icon and text set directly. Suggestion rows get their title and a blanked image,
 * then a background thread downloads and decodes the picture and posts the bitmap back to the
 * view's thread. A tap on a suggestion row starts a view intent for its url.
 */
package app.launcher.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privilia.themes.wallpapers.MainActivity;
import com.privilia.themes.wallpapers.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * The suggestions widget: the header row (type 0) and one row per suggestion (type 1), whose tap
 * opens its url.
 */
public class SuggestionsAdapter extends RecyclerView.Adapter<SuggestionsAdapter.RowHolder> {

    public MainActivity context;
    public ArrayList<SuggestionItem> items;

    public SuggestionsAdapter(MainActivity context, ArrayList<SuggestionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 gets the suggestion layout; both layouts must contain rowImage and
        // rowText, since RowHolder looks up both.
        int layout = viewType == 0 ? R.layout.suggestion_header : R.layout.suggestion_item;
        return new RowHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final SuggestionItem item = items.get(position);
        if (item.getType() == 0) {
            holder.image.setImageDrawable(item.getIcon());
            holder.text.setText(item.getHeader());
            return;
        }
        holder.text.setText(item.getTitle());
        // Clears any picture a recycled holder still shows, until the download for this row
        // finishes.
        holder.image.setImageDrawable(null);
        loadImage(holder.image, item.getImageUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
            }
        });
    }

    /** Loads the image off the UI thread. */
    public void loadImage(final ImageView image, final String imageUrl) {
        new Thread(new Runnable() {
            public void run() {
                // A failed open or read is caught below and only printed, leaving the image blank;
                // a stream that cannot be decoded gives a null bitmap, which clears the image.
                try (InputStream in = new URL(imageUrl).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    image.post(new Runnable() {
                        public void run() {
                            image.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;

        public RowHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.rowImage);
            text = itemView.findViewById(R.id.rowText);
        }
    }
}
