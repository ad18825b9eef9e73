/*
 * Tests drive the app from launcher to editor under Robolectric. openEditor paints a two-colour
 * 100 by 100 photo, saves it as a PNG temp file, starts MainActivity, checks that it asked for
 * content, answers that request with the file's Uri and builds EditingActivity from the intent
 * that follows. bitmapOf and draw let the tests read pixels. Order matters: getNextStartedActivity
 * hands out each started intent once, so the pick must be taken before receiveResult.
 */
package paresh.squrepic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher picks a photo and opens the editor (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The two colours are far apart, so any blending at the seam changes both.
     */
    static final int LEFT = Color.rgb(200, 100, 50), RIGHT = Color.rgb(30, 60, 200);

    /** Starts the launcher, answers its picker with a 100 by 100 photo and opens the editor. */
    public static EditingActivity openEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(LEFT);
        Paint right = new Paint();
        right.setColor(RIGHT);
        // The rectangle covers columns 50 to 99, so pixel 45 keeps LEFT and pixel 55 gets RIGHT.
        new Canvas(photo).drawRect(50, 0, 100, 100, right);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact colours survive the file round trip.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The file's Uri stands as the photo the user chose.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(EditingActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(EditingActivity.class, open).setup().get();
    }

    static Bitmap bitmapOf(ImageView view) {
        // Throws ClassCastException if the view's drawable is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static Bitmap draw(View view) {
        // The view must already be laid out, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void pickedPhotoOpensEditorOverItsBlurredCopyAndBackReturns() throws Exception {
        EditingActivity editor = openEditor();
        Bitmap shown = bitmapOf(editor.Insta_iv_Original_Image);
        assertEquals(LEFT, shown.getPixel(45, 50));
        assertEquals(RIGHT, shown.getPixel(55, 50));
        // The copy behind is blurred with the slider's first radius, 12: the edge is mixed.
        Bitmap blurred = bitmapOf(editor.Insta_bg);
        assertTrue(blurred.getPixel(45, 50) != LEFT && blurred.getPixel(55, 50) != RIGHT);
        // Column 30 lies 20 pixels from the seam, beyond the radius of 12, so no RIGHT colour
        // reaches it.
        assertEquals(LEFT, blurred.getPixel(30, 50));

        editor.findViewById(R.id.tv_back).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cancelledPickOpensNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent pick = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // With the pick cancelled and no data returned, MainActivity starts no editor.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
