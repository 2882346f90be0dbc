/*
 * Builds view animations: a rotation that turns an image to a new angle by the shorter arc, and a
 * fade-in used when swapping an image resource.
 */
package today.cba.gw1000station.helpers;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class AnimationHelper {
    final private static int HALF_CIRCLE = 180;
    final private static int WHOLE_CIRCLE = 360;
    private static float currentAzimuth = 0;
    private static int animationDuration = 2000;

    /**
     * Takes target and current angles in degrees; when they are more than 180 apart, the smaller
     * one is raised by 360. From 350 to 10 the target becomes 370 and the turn is 20 degrees; from
     * 10 to 350 the start becomes 370.
     */
    public static RotateAnimation CreateRotationAnimation(float degree, float currentDegree) {
        float minimumDegree = Math.min(currentDegree, degree);

        // Rotate the shorter way around the circle
        if(Math.abs(degree - currentDegree) > HALF_CIRCLE) {
            if(minimumDegree == currentDegree) {
                currentDegree += WHOLE_CIRCLE;
            } else {
                degree += WHOLE_CIRCLE;
            }
        }

        // The stored target may exceed 360 after the adjustment.
        AnimationHelper.currentAzimuth = degree;

        RotateAnimation rotateAnimation = new RotateAnimation(
                currentDegree,
                degree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        rotateAnimation.setDuration(animationDuration);
        // Keeps the final rotation after the animation ends instead of snapping back.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        return rotateAnimation;
    }

    /**
     * The new image is set immediately and then faded in with the platform fade_in animation; the
     * listener does nothing.
     */
    public static void ImageViewAnimatedChange(Context c, final ImageView v, final int new_image_id) {
        final Animation anim_in = AnimationUtils.loadAnimation(c, android.R.anim.fade_in);
        v.setImageResource(new_image_id);
        anim_in.setAnimationListener(new Animation.AnimationListener()
        {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation) {}
        });
        v.startAnimation(anim_in);
    }
}
