// Stand-in for the emoji library's manager under the name that MainActivity.onCreate uses: the
// library's EmojiManager keeps these members private. It holds what onCreate builds from
// com.vanniktech:emoji-ios's IosEmojiProvider.
package c.d.a;

import android.content.Context;
import android.text.Spannable;

import com.vanniktech.emoji.EmojiReplacer;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class a_2 {

    /** The one manager. */
    public static final a_2 f = new a_2();

    /** Longer keys first, so that an emoji with a variant suffix wins over its base. */
    public static final Comparator<String> g = new Comparator<String>() {
        @Override
        public int compare(String first, String second) {
            return Integer.compare(second.length(), first.length());
        }
    };

    /** The replacer used when the provider is none; no view here asks it to draw emojis. */
    public static final EmojiReplacer h = new EmojiReplacer() {
        @Override
        public void replaceWithImages(Context context, Spannable text, float emojiSize,
                                      float defaultEmojiSize, EmojiReplacer fallback) {
        }
    };

    /** Every emoji and variant by its unicode. */
    public final Map<String, Emoji> a = new HashMap<>();
    public EmojiCategory[] b;
    /** One emoji. */
    public Pattern c_4;
    /** A run of emojis. */
    public Pattern d;
    public EmojiReplacer e;
}
