/*
 * Switches the activity's screen between staying fully bright and staying dimmed, using two wake
 * locks created once from the PowerManager. LockScreen and ReleaseScreen each release one lock and
 * acquire the other, so after either call exactly one lock is held. Both locks are taken without a
 * timeout and stay held until the opposite call releases them.
 */
package today.cba.gw1000station.helpers;

import android.content.Context;
import android.os.PowerManager;

import today.cba.gw1000station.MainActivity;

public class WakeLockHelper{
    public PowerManager.WakeLock screenOnLock;
    public PowerManager.WakeLock screenOfflock;
    public MainActivity act;

    public WakeLockHelper(MainActivity mainActivity){
        act=mainActivity;
        PowerManager powerManager = (PowerManager)mainActivity.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired rather than only
        // keeping it on. The tag string only identifies the lock to the system.
        screenOnLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "cba.today:fullwakelock");

        screenOfflock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "cba.today:screendimwakelock");

    }
    /**
     * Swaps from the full lock to the dim lock. The isHeld checks keep a repeated call from
     * releasing a lock that is not held, which throws for reference-counted locks, or from
     * acquiring it twice.
     */
    public void ReleaseScreen(){
        if(screenOnLock != null && screenOnLock.isHeld())
            screenOnLock.release();

        if(screenOfflock != null && !screenOfflock.isHeld())
            screenOfflock.acquire();
    }

    /**
     * The reverse of ReleaseScreen: the dim lock is released first, then the full lock is acquired
     * so the screen stays bright.
     */
    public void LockScreen(){
        if(screenOfflock != null && screenOfflock.isHeld())
            screenOfflock.release();

        if(screenOnLock != null && !screenOnLock.isHeld())
            screenOnLock.acquire();
    }

}
