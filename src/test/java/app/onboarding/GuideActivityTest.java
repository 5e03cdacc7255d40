/*
 * Checks under Robolectric that each of the guide's fragments shows the art for its position, and
 * that a GuideFragment added with no arguments falls back to the first page's art.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.privilia.themes.wallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private static int shownResource(Fragment fragment) {
        ImageView image = fragment.getView().findViewById(R.id.im);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagesShowTheirArtAndNoArgumentsShowsTheFirst() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();

        int shown = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            int position = ((GuideFragment) fragment).position;
            assertEquals(position == 0 ? R.drawable.guid_1 : R.drawable.guid_2, shownResource(fragment));
            // Each position sets its own bit, so 3 (binary 11) means both page 0 and page 1 were
            // found among the fragment manager's fragments; a missing page leaves 1 or 2 instead.
            shown |= 1 << position;
        }
        assertEquals(3, shown);

        GuideFragment bare = new GuideFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bare).commitNow();
        assertEquals(R.drawable.guid_1, shownResource(bare));
    }
}
