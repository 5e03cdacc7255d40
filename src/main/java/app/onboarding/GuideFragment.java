/*
 * Shows one onboarding image page. onCreate reads an int "position" from the fragment arguments,
 * onCreateView inflates the page layout, and onViewCreated puts the first guide drawable in the
 * ImageView for position 0 and the second for any other value.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privilia.themes.wallpapers.R;

import androidx.fragment.app.Fragment;

public class GuideFragment extends Fragment {

    public int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, position stays 0, so the first image is shown.
        if (arguments != null) {
            this.position = arguments.getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((ImageView) view.findViewById(R.id.im)).setImageResource(this.position == 0 ? R.drawable.guid_1 : R.drawable.guid_2);

    }
}
