package paresh.squrepic;

/**
 * One entry of the effect strip: the drawable shown as its thumbnail.
 */
public class FilterModel {

    public int drawable;

    public FilterModel(int drawable) {
        this.drawable = drawable;
    }
}
