// Stand-in for the emoji library's emoji under the name that MainActivity.onCreate uses: a copy of
// one emoji of com.vanniktech:emoji, its unicode (b_4) and its variants (d).
package c.d.a.i;

import com.vanniktech.emoji.emoji.Emoji;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    public final String b_4;
    public final List<b_2> d = new ArrayList<>();

    public b_2(Emoji emoji) {
        b_4 = emoji.getUnicode();
        for (Emoji variant : emoji.getVariants()) {
            d.add(new b_2(variant));
        }
    }
}
