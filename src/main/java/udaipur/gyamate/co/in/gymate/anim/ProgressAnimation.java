/*
 * An Animation subclass that adds only a public no-argument constructor.
 */
package udaipur.gyamate.co.in.gymate.anim;

import android.view.animation.Animation;

public class ProgressAnimation extends Animation {

    // Constructors
    public ProgressAnimation(){

    }

}
