package paresh.squrepic.LinePickerView;

/**
 * Told the colour that a LineColorPicker's touch picked.
 */
public interface OnColorChangedListener {

    void onColorChanged(int c);
}
