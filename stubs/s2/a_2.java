// Stand-in for the arc loader library's settings (s2.a_2), which can't be had here: the loader's
// style and the text shown under it.
package s2;

import android.content.Context;

import com.leo.simplearcloader.SimpleArcLoader;

public class a_2 {

    String text;

    public a_2(Context context) {
    }

    public void o(SimpleArcLoader.b_2 style) {
        // The stand-in draws its one style, the turning arc, whatever is asked.
    }

    public void p(String text) {
        this.text = text;
    }
}
