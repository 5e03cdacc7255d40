// Stand-in for the emoji library's manager under the name that MainActivity.onCreate uses; it holds
// what onCreate builds from the provider stand-in c.d.a.j.b_2.
package c.d.a;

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

    /** The replacer used when the provider is none. */
    public static final c_2 h = new c_2() {
    };

    /** Every emoji and variant by its unicode. */
    public final Map<String, c.d.a.i.b_2> a = new HashMap<>();
    public c.d.a.i.a_2[] b;
    /** One emoji. */
    public Pattern c_4;
    /** A run of emojis. */
    public Pattern d;
    public c_2 e;
}
