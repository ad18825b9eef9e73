// Stand-in for the arc loader library's SimpleArcLoader, which can't be had here: a View that draws
// an arc turning about its centre while it is shown.
package com.leo.simplearcloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

public class SimpleArcLoader extends View {

    public enum STYLE {
        COMPLETE_ARC
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleArcLoader(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = (SystemClock.uptimeMillis() % 1000) * 0.36f;
        canvas.drawArc(8, 8, getWidth() - 8, getHeight() - 8, start, 270, false, paint);
        postInvalidateDelayed(16);
    }
}
