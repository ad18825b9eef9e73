// Stand-in for the arc loader library's SimpleArcDialog, which can't be had here: a Dialog showing
// the turning arc with the configuration's text beside it.
package com.leo.simplearcloader;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleArcDialog extends Dialog {

    public SimpleArcDialog(Context context) {
        super(context);
    }

    public void setConfiguration(ArcConfiguration configuration) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(24, 24, 24, 24);
        layout.addView(new SimpleArcLoader(getContext()), new LinearLayout.LayoutParams(64, 64));
        TextView text = new TextView(getContext());
        text.setText(configuration.text);
        text.setPadding(24, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }
}
