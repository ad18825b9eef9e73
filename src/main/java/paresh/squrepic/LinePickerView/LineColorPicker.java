package paresh.squrepic.LinePickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A line of colour swatches. A touch picks the swatch under it, marks it with a bar and tells
 * the listener its colour.
 */
public class LineColorPicker extends View {

    private static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFFE53935, 0xFFFF9800,
            0xFFFFEB3B, 0xFF4CAF50, 0xFF00BCD4, 0xFF2196F3, 0xFF9C27B0, 0xFFE91E63};
    private final Paint paint = new Paint();
    private int selected = -1;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = (float) getWidth() / COLORS.length;
        // The picked swatch keeps its full height; the others leave a gap below it.
        float bottom = getHeight() * 0.75f;
        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            canvas.drawRect(i * width, 0, (i + 1) * width, i == selected ? getHeight() : bottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int i = (int) (event.getX() * COLORS.length / getWidth());
        i = Math.max(0, Math.min(COLORS.length - 1, i));
        selected = i;
        invalidate();
        if (listener != null) {
            listener.onColorChanged(COLORS[i]);
        }
        return true;
    }
}
