// Plain stand-in for an outside SDK that MainActivity.onResume starts inside a try; that SDK cannot
// run here, so its start does nothing.
package c.c.a.a.c.b;

import android.content.Context;

import e.a.a.a.d_2;

public class c_2 {

    public static void a(Context context, d_2 listener) {
    }
}
