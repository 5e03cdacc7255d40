package app.launcher.home;

/**
 * One page of the app grid; it shows the AppItems whose pageIndex is its index.
 */
public class AppPage {
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
