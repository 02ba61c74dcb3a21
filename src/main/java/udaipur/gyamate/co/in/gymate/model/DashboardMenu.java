package udaipur.gyamate.co.in.gymate.model;

/**
 * One entry of the customer's dashboard menu: a title and its icon.
 */
public class DashboardMenu {
    private String title;
    private int iconRes;

    /**
     * The title is shown as given, as text rather than a string resource.
     */
    public DashboardMenu(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
