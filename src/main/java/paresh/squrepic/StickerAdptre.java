package paresh.squrepic;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows a list of images, one ImageView each; the chosen one gets a frame in custom_main.
 */
public class StickerAdptre extends BaseAdapter {

    private final Context context;
    protected final ArrayList<?> list;
    private int selected = -1;

    public StickerAdptre(Context context, ArrayList<?> list) {
        this.context = context;
        this.list = list;
    }

    /** The drawable shown at position i; here the list holds the drawable ids themselves. */
    protected int imageAt(int i) {
        return (Integer) list.get(i);
    }

    public void background(int i) {
        selected = i;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ImageView image = view instanceof ImageView ? (ImageView) view : new ImageView(context);
        image.setImageResource(imageAt(i));
        image.setPadding(6, 6, 6, 6);
        image.setBackgroundColor(i == selected ? context.getResources().getColor(R.color.custom_main) : Color.TRANSPARENT);
        return image;
    }
}
