/*
 * Robolectric tests that drive EditingActivity, opened through StartTest.openEditor, by clicking
 * its tool buttons and feeding touches. They then check the picture through StartTest.draw and
 * bitmapOf, along with the labels, the saved file and the started activities. Touches are built
 * here and sent through dispatchTouchEvent, so they reach child views as real ones would. Posted
 * and timed work runs only when a test idles the main looper, so some checks sit before an idle
 * call and others after it.
 */
package paresh.squrepic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static paresh.squrepic.StartTest.LEFT;
import static paresh.squrepic.StartTest.RIGHT;
import static paresh.squrepic.StartTest.bitmapOf;
import static paresh.squrepic.StartTest.draw;
import static paresh.squrepic.StartTest.openEditor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import paresh.squrepic.stickerviewNew.StickerView;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {

    private static void touch(View view, int action, float x, float y) {
        // Down time 0 and meta state 0 are fixed; only the action and the position matter to the
        // views under test.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static void drag(View view, float x, float y, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        // A drag has one move only, so each view sees a single jump from start to end.
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int backgroundOf(View view) {
        // Throws ClassCastException if the background is not a plain colour.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void effectStripAppliesEachEffectAndMarksIt() throws Exception {
        EditingActivity editor = openEditor();
        editor.findViewById(R.id.llEffact).performClick();
        idle();
        HorizontalListView strip = editor.Hl_Effct;
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(19, strip.getChildCount());
        int marked = editor.getResources().getColor(R.color.custom_main);
        Set<Integer> colours = new HashSet<>();
        // Going from the last entry to the first leaves entry 0, the plain one, as the final
        // choice checked below.
        for (int i = 18; i >= 0; i--) {
            strip.scrollTo(strip.getChildAt(i).getLeft(), 0);
            // The tap lands 5 px inside the entry's left edge. Subtracting the real scroll offset
            // matters because, for the last entries, the clamp can stop short of the requested
            // left edge.
            tap(strip, strip.getChildAt(i).getLeft() - strip.getScrollX() + 5, 20);
            idle();
            assertEquals(marked, backgroundOf(strip.getChildAt(i)));
            // Another entry, 1 when checking entry 0 and 0 otherwise, must have lost its mark.
            assertEquals(Color.TRANSPARENT, backgroundOf(strip.getChildAt(i == 0 ? 1 : 0)));
            colours.add(draw(editor.Insta_iv_Original_Image).getPixel(80, 125));
        }
        // Nineteen different sampled colours show that each entry gives a distinct look at that
        // point.
        assertEquals(19, colours.size());
        // Entry 0, tapped last, leaves the photo plain.
        assertNull(editor.Insta_iv_Original_Image.getColorFilter());

        // A drag scrolls the strip without applying anything, and stops at the last thumbnail.
        drag(strip, 200, 20, 100, 20);
        // The strip was last scrolled to 0 for entry 0, so a 100 px leftward drag gives 100. The
        // drag exceeds the touch slop, so nothing is chosen.
        assertEquals(100, strip.getScrollX());
        assertNull(editor.Insta_iv_Original_Image.getColorFilter());
        drag(strip, 300, 20, -3000, 20);
        // A 3300 px drag hits the clamp, which leaves the last thumbnail's right edge on the
        // strip's right edge.
        assertEquals(strip.getChildAt(18).getRight(), strip.getScrollX() + strip.getWidth());
    }

    @Test
    public void blurSliderReblursFromRadiusTwoToTwentyFive() throws Exception {
        EditingActivity editor = openEditor();
        editor.findViewById(R.id.llBlur).performClick();
        assertEquals(View.VISIBLE, editor.fl_blur.getVisibility());
        editor.seekbar.setProgress(25);
        // setProgress alone fires the slider's change listener, so the background is blurred again
        // without any touch.
        assertNotEquals(LEFT, bitmapOf(editor.Insta_bg).getPixel(30, 50));
        // Below 2 the slider holds the radius at 2: only pixels next to the edge mix.
        editor.seekbar.setProgress(0);
        Bitmap blurred = bitmapOf(editor.Insta_bg);
        assertEquals(LEFT, blurred.getPixel(47, 50));
        assertNotEquals(LEFT, blurred.getPixel(49, 50));
    }

    @Test
    public void bgToolShowsWhiteThenThePickedColoursAndBlurBringsTheCopyBack() throws Exception {
        EditingActivity editor = openEditor();
        editor.findViewById(R.id.llBg).performClick();
        // Choosing Bg leaves the background with no bitmap and a plain white colour.
        assertNull(bitmapOf(editor.Insta_bg));
        assertEquals(Color.WHITE, backgroundOf(editor.Insta_bg));
        assertEquals(View.VISIBLE, editor.fl_bg.getVisibility());
        // The idle lets the colour line get laid out, so it can be drawn and touched.
        idle();

        Bitmap line = draw(editor.lpicker);
        tap(editor.lpicker, 150, 10);
        // Row 5 lies in the top part that every swatch paints, so it gives the swatch colour
        // whether or not that swatch is picked.
        assertEquals(line.getPixel(150, 5), backgroundOf(editor.Insta_bg));
        tap(editor.lpicker, 250, 10);
        assertEquals(line.getPixel(250, 5), backgroundOf(editor.Insta_bg));
        assertNotEquals(line.getPixel(150, 5), line.getPixel(250, 5));

        editor.findViewById(R.id.llBlur).performClick();
        // Blur sets the background colour to 0, fully transparent, and the bitmap pixel that
        // differs from LEFT shows a blurred image is back.
        assertEquals(0, backgroundOf(editor.Insta_bg));
        assertNotEquals(LEFT, bitmapOf(editor.Insta_bg).getPixel(45, 50));
    }

    @Test
    public void sizeSliderPadsThePhoto() throws Exception {
        EditingActivity editor = openEditor();
        // The photo starts with a top padding of 50; progress 200 then sets its left and bottom
        // padding to 200.
        assertEquals(50, editor.Insta_iv_Original_Image.getPaddingTop());
        editor.findViewById(R.id.llSize).performClick();
        assertEquals(View.VISIBLE, editor.fl_size.getVisibility());
        editor.seekbar1.setProgress(200);
        assertEquals(200, editor.Insta_iv_Original_Image.getPaddingLeft());
        assertEquals(200, editor.Insta_iv_Original_Image.getPaddingBottom());
    }

    @Test
    public void shadowTogglesTheShadowedPhoto() throws Exception {
        EditingActivity editor = openEditor();
        int marked = editor.getResources().getColor(R.color.custom_main);
        editor.findViewById(R.id.llShadow).performClick();
        Bitmap shadowed = bitmapOf(editor.Insta_iv_Original_Image);
        assertEquals(120, shadowed.getWidth());
        assertEquals(marked, editor.tv_Shadow.getCurrentTextColor());
        editor.findViewById(R.id.llShadow).performClick();
        // The second press brings back the very same photo object, not a copy.
        assertSame(Appzone.bitmap, bitmapOf(editor.Insta_iv_Original_Image));
        assertEquals(Color.WHITE, editor.tv_Shadow.getCurrentTextColor());
    }

    @Test
    public void eachToolMarksOnlyItsOwnLabel() throws Exception {
        EditingActivity editor = openEditor();
        int[] tools = {R.id.llEffact, R.id.llBlur, R.id.llBg, R.id.llSize, R.id.llShadow, R.id.llSticker};
        TextView[] labels = {editor.tv_Effact, editor.tv_Blur, editor.tv_Bg, editor.tv_Size, editor.tv_Shadow, editor.tv_Sticker};
        int marked = editor.getResources().getColor(R.color.custom_main);
        for (int i = 0; i < tools.length; i++) {
            // After each tool, exactly one label carries the marked colour and the other five are
            // white.
            editor.findViewById(tools[i]).performClick();
            for (int j = 0; j < labels.length; j++) {
                assertEquals(i == j ? marked : Color.WHITE, labels[j].getCurrentTextColor());
            }
        }
    }

    @Test
    public void stickersAreAddedMovedScaledAndDeleted() throws Exception {
        EditingActivity editor = openEditor();
        editor.findViewById(R.id.llSticker).performClick();
        idle();
        assertEquals(View.VISIBLE, editor.gridStickerList.getVisibility());
        // Items are clicked with a null view; only positions 0 and 1 matter, and each adds one
        // sticker.
        editor.gridStickerList.performItemClick(null, 0, 0);
        editor.gridStickerList.performItemClick(null, 1, 1);
        idle();
        View canvas = editor.Insta_fl_Main;
        StickerView first = (StickerView) editor.mStickers.get(0), second = (StickerView) editor.mStickers.get(1);
        assertSame(second, editor.mCurrentView);
        // Both are centred at (125, 125), 64 px wide; the second, blue, lies on the first, red.
        assertEquals(0xFF1E88E5, draw(canvas).getPixel(125, 125));
        // Its delete handle is drawn at its top left corner, (93, 93), while it is in edit mode.
        assertEquals(Color.RED, draw(canvas).getPixel(93, 93));

        // The drag starts on the top sticker, which takes it and moves 80 px right, uncovering the
        // red one at the centre.
        drag(canvas, 125, 125, 205, 125);
        assertEquals(0xFF1E88E5, draw(canvas).getPixel(205, 125));
        assertEquals(0xFFE53935, draw(canvas).getPixel(125, 125));

        // Touching the first moves edit mode to it; the drag moves it 60 px left.
        drag(canvas, 125, 125, 65, 125);
        assertSame(first, editor.mCurrentView);
        assertEquals(0xFFE53935, draw(canvas).getPixel(65, 125));
        // Its corner handle, at (97, 157), dragged out along the diagonal, doubles it.
        drag(canvas, 97, 157, 129, 189);
        // Doubled about its centre (65,125), the 64 px sticker now spans 1 to 129 across and 61 to
        // 189 down. So (65,180) is red, and its top left corner, where the delete handle sits, is
        // (1,61).
        assertEquals(0xFFE53935, draw(canvas).getPixel(65, 180));

        // A tap on the photo, beside the stickers, is not taken by them: it clears the frame.
        tap(canvas, 240, 240);
        idle();
        // The frame and delete handle are no longer drawn at (1,61).
        assertNotEquals(Color.RED, draw(canvas).getPixel(1, 61));
        // A drag that does not move puts the first sticker back in edit mode without shifting it.
        drag(canvas, 65, 125, 65, 125);
        assertEquals(Color.RED, draw(canvas).getPixel(1, 61));
        // A tap on the delete handle takes the sticker off both the list and the canvas.
        tap(canvas, 1, 61);
        assertEquals(1, editor.mStickers.size());
        assertEquals(-1, editor.Insta_fl_Main.indexOfChild(first));
    }

    @Test
    public void doneSavesAndOpensSaveShareOnceOfflineAndOnline() throws Exception {
        // A folder that cannot be made: the save fails, so the share screen stays closed.
        File blocker = new File(Environment.getExternalStorageDirectory(), "Appzone");
        // A plain file named Appzone takes the place of the folder the save needs.
        assertTrue(blocker.createNewFile());
        EditingActivity failing = openEditor();
        idle();
        failing.findViewById(R.id.tv_done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(failing).getNextStartedActivity());
        // Removing it lets the later saves in this test create the folder.
        assertTrue(blocker.delete());

        for (boolean online : new boolean[]{false, true}) {
            if (online) {
                // The second pass reports an active Wi-Fi connection, so both network states go
                // through the same save path.
                ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            }
            EditingActivity editor = openEditor();
            idle();
            // The same latest toast is expected after opening in both passes.
            assertEquals("Error: No fill: the ad stand-in serves no ad", ShadowToast.getTextOfLatestToast());
            editor.findViewById(R.id.llSticker).performClick();
            editor.gridStickerList.performItemClick(null, 2, 2);
            editor.findViewById(R.id.tv_done).performClick();

            File saved = new File(Appzone.shareuri);
            assertEquals(new File(Environment.getExternalStorageDirectory(), "Appzone/SqurePic"), saved.getParentFile());
            // The name is Appzone_, eight digits, an underscore, six digits and .jpeg, and the
            // file is not empty.
            assertTrue(saved.getName().matches("Appzone_\\d{8}_\\d{6}\\.jpeg") && saved.length() > 0);
            assertEquals(250, Appzone.finalBitmap.getWidth());
            List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            Intent scan = broadcasts.get(broadcasts.size() - 1);
            assertEquals(Uri.fromFile(saved), scan.getData());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ViewGroup loader = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("Image Save\nPlease wait..", ((TextView) loader.getChildAt(1)).getText().toString());
            // SaveShare does not open while the dialog is up; it opens only after two seconds of
            // looper time.
            assertNull(shadowOf(editor).getNextStartedActivity());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(dialog.isShowing());
            Intent next = shadowOf(editor).getNextStartedActivity();
            assertEquals(SaveShare.class.getName(), next.getComponent().getClassName());
            // A second getNextStartedActivity returning null shows SaveShare was started once.
            assertNull(shadowOf(editor).getNextStartedActivity());
        }
    }

    @Test
    public void saveShareShowsTheSavedPictureAndSharesIt() throws Exception {
        EditingActivity editor = openEditor();
        editor.findViewById(R.id.tv_done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // SaveShare is built from the intent the editor started and reads the static finalBitmap
        // and shareuri the save left behind.
        SaveShare share = Robolectric.buildActivity(SaveShare.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        assertSame(Appzone.finalBitmap, bitmapOf(share.findViewById(R.id.iv_final)));
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(new File(Appzone.shareuri)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void cropToContentKeepsOnlyVisiblePixels() throws Exception {
        EditingActivity editor = openEditor();
        Bitmap bitmap = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has no content, so the crop returns null.
        assertNull(editor.cropToContent(bitmap));
        bitmap.setPixel(3, 2, Color.RED);
        // An alpha of 1 still counts as visible, so the box runs from (3,2) to (7,4): 5 wide and 3
        // high, with the red pixel at its top left.
        bitmap.setPixel(7, 4, 0x01000000);
        Bitmap cropped = editor.cropToContent(bitmap);
        assertEquals(5, cropped.getWidth());
        assertEquals(3, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(0, 0));
    }
}
