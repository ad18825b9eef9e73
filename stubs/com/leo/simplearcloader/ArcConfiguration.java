// Stand-in for the arc loader library's ArcConfiguration, which can't be had here: the loader's
// style and the text shown beside it.
package com.leo.simplearcloader;

import android.content.Context;

public class ArcConfiguration {

    String text;

    public ArcConfiguration(Context context) {
    }

    public void setLoaderStyle(SimpleArcLoader.STYLE style) {
        // The stand-in draws its one style, the turning arc, whatever is asked.
    }

    public void setText(String text) {
        this.text = text;
    }
}
