package udaipur.gyamate.co.in.gymate.model;

/**
 * One entry of the admin home list: a label and its icon.
 */
public class AdminOptions {
    private String label;
    /**
     * A drawable resource id, as ImageView.setImageResource takes it.
     */
    private int iconRes;

    public AdminOptions(String label, int iconRes) {
        this.label = label;
        this.iconRes = iconRes;
    }

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }
}
