/*
 * Application subclass that publishes itself through a static reference in onCreate. Other code
 * reaches it through getInstance to share two LocalDateTime values, setDate and selectedDate, each
 * with a getter and a setter.
 */
package udaipur.gyamate.co.in.gymate.libs.utils;

import android.app.Application;

import org.joda.time.LocalDateTime;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private static AppController mInstance;
    public LocalDateTime setDate;
    public LocalDateTime selectedDate;
    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance returns null.
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }


    public void setDate(LocalDateTime start){
        this.setDate = start;
    }
    public LocalDateTime getDate(){
        return this.setDate;
    }
    public LocalDateTime getSelected(){
        return this.selectedDate;
    }
    public void setSelected(LocalDateTime date){
        this.selectedDate = date;
    }
}
