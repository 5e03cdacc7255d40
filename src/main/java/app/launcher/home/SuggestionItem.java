/*
 * Holds one row's data for SuggestionsAdapter, which branches on type. A type 0 row reads only
 * header and icon; a type 1 row reads title, imageUrl and url, and the fields its type does not
 * read are ignored. Type is 0, a header row, unless it is set.
 */
package app.launcher.home;

import android.graphics.drawable.Drawable;

/**
 * One row of the suggestions widget: the header (type 0) or a suggestion from the feed (type 1).
 */
public class SuggestionItem {
    private String header;
    private int type;
    private String url;
    private Drawable icon;
    private String title;
    private String imageUrl;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
