// Stand-in for the blur library (u2.a_2), which can't be had here: a builder whose radius is set with
// b(int), and whose a(Bitmap).b(ImageView) puts a box-blurred copy of the bitmap into the view.
package u2;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class a_2 {

    public static b_2 b(Context context) {
        return new b_2();
    }

    public static class b_2 {

        private int radius;

        public void b(int radius) {
            this.radius = radius;
        }

        public c_2 a(Bitmap bitmap) {
            return new c_2(bitmap, radius);
        }
    }

    public static class c_2 {

        private final Bitmap bitmap;
        private final int radius;

        c_2(Bitmap bitmap, int radius) {
            this.bitmap = bitmap;
            this.radius = radius;
        }

        public void b(ImageView view) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            int[] across = new int[w * h];
            // Two passes of a box of 2 * radius + 1: along each row, then down each column.
            blur(pixels, across, w, h, 1, w);
            blur(across, pixels, h, w, w, 1);
            view.setImageBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
        }

        /**
         * Averages each pixel of `lines` lines of `length` pixels with its neighbours within the
         * radius on the same line; step is the distance between neighbours, next between lines.
         * Pixels beyond the ends count as the end pixel.
         */
        private void blur(int[] in, int[] out, int length, int lines, int step, int next) {
            int size = 2 * radius + 1;
            for (int line = 0; line < lines; line++) {
                int base = line * next;
                int[] sum = new int[4];
                for (int i = -radius; i <= radius; i++) {
                    add(sum, in[base + Math.max(0, Math.min(length - 1, i)) * step], 1);
                }
                for (int i = 0; i < length; i++) {
                    out[base + i * step] = (sum[0] / size) << 24 | (sum[1] / size) << 16 | (sum[2] / size) << 8 | sum[3] / size;
                    add(sum, in[base + Math.min(length - 1, i + radius + 1) * step], 1);
                    add(sum, in[base + Math.max(0, i - radius) * step], -1);
                }
            }
        }

        private static void add(int[] sum, int color, int sign) {
            sum[0] += sign * (color >>> 24);
            sum[1] += sign * (color >> 16 & 0xFF);
            sum[2] += sign * (color >> 8 & 0xFF);
            sum[3] += sign * (color & 0xFF);
        }
    }
}
