/*
 * Shows the onboarding guide as a two-page ViewPager whose adapter builds a new GuideFragment for
 * each page and passes it its position in an arguments bundle. With the resume-only-current
 * behaviour, only the visible page's fragment reaches the resumed state.
 */
package app.onboarding;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.privilia.themes.wallpapers.R;

/**
 * The onboarding guide: its two GuideFragment pages in a ViewPager.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ((ViewPager) findViewById(R.id.guidePager)).setAdapter(
                new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    @Override
                    public Fragment getItem(int position) {
                        // The fragment reads its page from the "position" key; getCount bounds the
                        // positions passed here to 0 and 1.
                        Bundle arguments = new Bundle();
                        arguments.putInt("position", position);
                        GuideFragment fragment = new GuideFragment();
                        fragment.setArguments(arguments);
                        return fragment;
                    }

                    @Override
                    public int getCount() {
                        return 2;
                    }
                });
    }
}
