/*
 * Callback through which an implementer receives a title string.
 */
package udaipur.gyamate.co.in.gymate.utils;

public interface TitleChangeListner {

    void onTitleRecieved(String title);
}
