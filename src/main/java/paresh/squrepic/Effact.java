/*
 * Colour looks for an ImageView, each built as an android ColorMatrix and set by apply as the
 * view's ColorMatrixColorFilter. The saturation, scale and rotate helpers build the matrices.
 * scale post-concatenates onto the matrix it is given, so a base such as full grey is worked out
 * first and the channel scaling then acts on its output. Each call replaces the view's filter, so
 * one effect never stacks on another.
 */
package paresh.squrepic;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The colour effects of the effect strip, each a colour matrix set as the view's colour filter.
 */
public class Effact {

    public static void applyEffectNone(ImageView view) {
        // Removes any filter an earlier effect set, so the photo shows its own colours.
        view.clearColorFilter();
    }

    // Grey.
    public static void applyEffect1(ImageView view) {
        apply(view, saturation(0));
    }

    // Sepia.
    public static void applyEffect2(ImageView view) {
        // The grey value is then scaled per channel: a grey of 200 becomes red 220, green 180 and
        // blue 130, a brownish tone.
        apply(view, scale(saturation(0), 1.1f, 0.9f, 0.65f));
    }

    // Negative.
    public static void applyEffect4(ImageView view) {
        // Each colour channel becomes 255 minus itself, so red 40 turns to 215; the last row keeps
        // alpha as it was.
        apply(view, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    // Vivid.
    public static void applyEffect5(ImageView view) {
        apply(view, saturation(2));
    }

    // Faded.
    public static void applyEffect6(ImageView view) {
        apply(view, saturation(0.35f));
    }

    // Warm.
    public static void applyEffect7(ImageView view) {
        apply(view, scale(new ColorMatrix(), 1.2f, 1f, 0.75f));
    }

    // Cool.
    public static void applyEffect9(ImageView view) {
        apply(view, scale(new ColorMatrix(), 0.75f, 1f, 1.25f));
    }

    // Hue turned about the red axis.
    public static void applyEffect11(ImageView view) {
        apply(view, rotate(0, 60));
    }

    // Hue turned about the green axis.
    public static void applyEffect12(ImageView view) {
        apply(view, rotate(1, 60));
    }

    // Hue turned about the blue axis.
    public static void applyEffect14(ImageView view) {
        apply(view, rotate(2, 60));
    }

    // Hue turned half-way about the blue axis.
    public static void applyEffect15(ImageView view) {
        apply(view, rotate(2, 180));
    }

    // Red tint.
    public static void applyEffect16(ImageView view) {
        apply(view, scale(new ColorMatrix(), 1.4f, 0.7f, 0.7f));
    }

    // Green tint.
    public static void applyEffect17(ImageView view) {
        apply(view, scale(new ColorMatrix(), 0.7f, 1.4f, 0.7f));
    }

    // Blue tint.
    public static void applyEffect18(ImageView view) {
        apply(view, scale(new ColorMatrix(), 0.7f, 0.7f, 1.4f));
    }

    // Bright.
    public static void applyEffect19(ImageView view) {
        // The filter clamps results to 255, so a channel of 200 scaled to 280 shows as 255.
        apply(view, scale(new ColorMatrix(), 1.4f, 1.4f, 1.4f));
    }

    // Dark.
    public static void applyEffect20(ImageView view) {
        apply(view, scale(new ColorMatrix(), 0.55f, 0.55f, 0.55f));
    }

    // Red and blue swapped.
    public static void applyEffect21(ImageView view) {
        // The first row takes its red from the blue input and the third row takes its blue from
        // the red input; green and alpha pass through.
        apply(view, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    // Cyanotype.
    public static void applyEffect22(ImageView view) {
        apply(view, scale(saturation(0), 0.6f, 0.9f, 1.4f));
    }

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(ColorMatrix matrix, float red, float green, float blue) {
        ColorMatrix scale = new ColorMatrix();
        // The fourth factor, 1, leaves alpha unchanged, so transparent parts stay transparent.
        scale.setScale(red, green, blue, 1);
        // postConcat makes this scaling act after the incoming matrix, on its output colours.
        matrix.postConcat(scale);
        return matrix;
    }

    private static ColorMatrix rotate(int axis, float degrees) {
        ColorMatrix matrix = new ColorMatrix();
        // setRotate takes axis 0, 1 or 2 for red, green or blue, as the callers use it, and an
        // angle in degrees.
        matrix.setRotate(axis, degrees);
        return matrix;
    }
}
