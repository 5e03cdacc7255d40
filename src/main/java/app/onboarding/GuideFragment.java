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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments may be absent; position then keeps its default 0.
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            this.position = bundle2.getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_guid, viewGroup, false);
    }

    /**
     * Position 0 shows guid_1; every other position, including negatives, shows guid_2.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ((ImageView) view.findViewById(R.id.im)).setImageResource(this.position == 0 ? R.drawable.guid_1 : R.drawable.guid_2);

    }
}
