package paresh.squrepic;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * What the screens hand on to each other: the picked photo, the saved result and its path, and
 * the stickers of the sticker grid.
 */
public class Appzone {

    public static final String appzone = "Appzone";
    public static Bitmap bitmap, finalBitmap;
    public static String shareuri;
    public static ArrayList<Integer> sticketlist = new ArrayList<>();

    public static void stickermarket() {
        sticketlist.clear();
        sticketlist.add(R.drawable.sticker1);
        sticketlist.add(R.drawable.sticker2);
        sticketlist.add(R.drawable.sticker3);
    }
}
