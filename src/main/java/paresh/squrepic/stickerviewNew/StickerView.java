/*
 * A movable sticker drawn from a bitmap through one Matrix that holds its place, size and turn.
 * Drawing, hit tests and handles all come from the bitmap's corners mapped through that matrix.
 * Touches change the matrix with post operations, so each change acts in view coordinates. The
 * listener hears of delete presses and of touches on a sticker not yet in edit mode.
 */
package paresh.squrepic.stickerviewNew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker, drawn centred at first over the whole of its parent. In edit mode it has a frame,
 * a delete handle on its first corner and a scale-and-turn handle on the opposite one. A drag on
 * the sticker moves it; a drag on the corner handle scales and turns it about its centre. A touch
 * outside the sticker is not taken, so the views beneath it get it.
 */
public class StickerView extends View {

    /**
     * Handle radius in pixels; a touch counts as on a handle within 1.5 times this, 21 px.
     */
    private static final float HANDLE = 14;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    /**
     * placed stops the first centring from running again; resizing marks a gesture that began on
     * the corner handle.
     */
    private boolean inEdit, placed, resizing;
    private float lastX, lastY;
    private OperationListener listener;

    public StickerView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!placed && bitmap != null) {
            // Centres the bitmap once the view's size is known: a 64 px sticker in a 250 px view
            // starts at 93, 93.
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    /** The sticker's corners in view coordinates: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float[] p = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!inEdit) {
            return;
        }
        float[] p = corners();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        for (int i = 0; i < 8; i += 2) {
            // Joins each corner to the next; the modulo closes the frame from the bottom left back
            // to the top left.
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        }
        paint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], HANDLE, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], HANDLE, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] p = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resizing = false;
                // The delete check runs first, so a down inside both handle circles deletes the
                // sticker.
                if (inEdit && Math.hypot(x - p[0], y - p[1]) < HANDLE * 1.5) {
                    listener.onDeleteClick();
                    return true;
                }
                if (inEdit && Math.hypot(x - p[4], y - p[5]) < HANDLE * 1.5) {
                    resizing = true;
                } else {
                    Matrix inverse = new Matrix();
                    matrix.invert(inverse);
                    float[] q = {x, y};
                    inverse.mapPoints(q);
                    // Mapping the touch back through the inverse gives bitmap pixels; a touch
                    // outside the bitmap returns false, so it falls through to the views beneath.
                    if (q[0] < 0 || q[1] < 0 || q[0] > bitmap.getWidth() || q[1] > bitmap.getHeight()) {
                        return false;
                    }
                    if (!inEdit) {
                        listener.onEdit(this);
                        listener.onTop(this);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (resizing) {
                    // The centre is the middle of the diagonal from the top left to the bottom
                    // right corner.
                    float cx = (p[0] + p[4]) / 2, cy = (p[1] + p[5]) / 2;
                    // Scale is the ratio of the finger's new and old distances from the centre,
                    // and turn is the change in its angle. A corner at (97,157) about (65,125)
                    // dragged to (129,189) doubles the distance and keeps the angle, so it scales
                    // by 2 without turning.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                } else {
                    matrix.postTranslate(x - lastX, y - lastY);
                }
                invalidate();
                break;
        }
        // Storing the point on every event, down included, makes the first move measure from where
        // the finger went down.
        lastX = x;
        lastY = y;
        return true;
    }

    public interface OperationListener {

        void onDeleteClick();

        void onEdit(StickerView sticker);

        void onTop(StickerView sticker);
    }
}
