// Stand-in for the arc loader library's dialog (s2.f_2), which can't be had here: a Dialog showing the
// turning arc with the settings' text beside it.
package s2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leo.simplearcloader.SimpleArcLoader;

public class f_2 extends Dialog {

    public f_2(Context context) {
        super(context);
    }

    public void a(a_2 settings) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(24, 24, 24, 24);
        layout.addView(new SimpleArcLoader(getContext()), new LinearLayout.LayoutParams(64, 64));
        TextView text = new TextView(getContext());
        text.setText(settings.text);
        text.setPadding(24, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }
}
