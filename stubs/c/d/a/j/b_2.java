// Stand-in for the emoji library's iOS provider under the name that MainActivity.onCreate uses; it
// hands on to com.vanniktech:emoji-ios's IosEmojiProvider.
package c.d.a.j;

import c.d.a.i.a_2;

import com.vanniktech.emoji.emoji.EmojiCategory;
import com.vanniktech.emoji.ios.IosEmojiProvider;

public class b_2 {

    /** The provider's categories. */
    public a_2[] a() {
        EmojiCategory[] categories = new IosEmojiProvider().getCategories();
        a_2[] copies = new a_2[categories.length];
        for (int i = 0; i < categories.length; i++) {
            copies[i] = new a_2(categories[i]);
        }
        return copies;
    }
}
