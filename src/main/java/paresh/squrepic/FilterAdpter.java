package paresh.squrepic;

import android.content.Context;

import java.util.ArrayList;

/**
 * The effect strip's adapter: each FilterModel's drawable as a thumbnail, the chosen one framed.
 */
public class FilterAdpter extends StickerAdptre {

    public FilterAdpter(Context context, ArrayList<FilterModel> list) {
        super(context, list);
    }

    @Override
    protected int imageAt(int i) {
        return ((FilterModel) list.get(i)).drawable;
    }

    public void FilerId(int i) {
        background(i);
    }
}
