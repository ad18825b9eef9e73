package paresh.squrepic.stickerviewNew;

/**
 * Takes the edit frame off the sticker that has it.
 */
public interface OnTouch {

    void removeBorder();
}
