// Stand-in for the emoji library's category under the name that the manager stand-in uses: a copy
// of one category of com.vanniktech:emoji-ios.
package c.d.a.i;

import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

public class a_2 {

    private final b_2[] emojis;

    public a_2(EmojiCategory category) {
        Emoji[] source = category.getEmojis();
        emojis = new b_2[source.length];
        for (int i = 0; i < source.length; i++) {
            emojis[i] = new b_2(source[i]);
        }
    }

    /** The category's emojis. */
    public b_2[] a() {
        return emojis;
    }
}
