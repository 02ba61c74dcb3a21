/*
 * Callback base: one hook receives a chosen Joda LocalDateTime, and the other signals that the
 * picker was selected.
 */
package udaipur.gyamate.co.in.gymate.libs.listener;

import org.joda.time.LocalDateTime;

public abstract class CalenderListener {
    public abstract void onSelectDate(LocalDateTime date);
    public abstract void onSelectPicker();
}
