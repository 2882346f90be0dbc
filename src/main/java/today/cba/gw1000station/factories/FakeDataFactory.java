/*
 * Produces simulated sensor readings as bounded random walks. Each getter takes its last value
 * from a static field, draws uniformly from a small window around it and clamps the window to
 * fixed limits. It then stores the draw and returns it, so successive calls drift instead of
 * jumping. The state is static, unsynchronized and shared by every caller for the life of the
 * process. The string helpers at the end map a boolean to fixed battery and leak encodings.
 */
package today.cba.gw1000station.factories;

import java.util.Random;

public class FakeDataFactory {

    /**
     * Starting points of each walk: density starts at 100, CO2 at 3000, humidity and pressure at
     * the lower limits of their windows and the rest at zero.
     */
    private static float lastWind = 0.0f;
    private static int lastWindDirection = 0;
    private static float lastRain = 0.0f;
    private static float lastTemp = 0.0f;
    private static float lastHumidity = 75.0f;
    private static float lastSolar = 0.0f;
    private static int lastUVI = 0;
    private static float lastPressure = 28.053f;
    private static int lastAmount = 0;
    private static float lastDistance = 0.0f;
    private static float lastDensity = 100.0f;
    private static int lastCo2 = 3000;

    public static float getWind() {

        float min = lastWind - 2.0f;
        float max = lastWind + 2.0f;

        // Tested before clamping, on the raw window, which stays ordered because the added delta
        // is positive.
        if (min >= max)
            throw new IllegalArgumentException("max must be greater than min");

        if (min < 0)
            min = 0;

        if (max > 10)
            max = 10;

        // nextFloat is in [0, 1), so the result can equal min but stays below max. For lastWind
        // 9.5, the window 7.5 to 11.5 is clamped to 7.5 to 10.
        lastWind = min + new Random().nextFloat() * (max - min);

        return lastWind;
    }
    public static int getWindDirection() {

        int min = 0;
        int max = 360;

        // Not a walk: each call is independent, and nextInt(360) yields 0 to 359, so 360 itself
        // never appears.
        lastWindDirection = min + new Random().nextInt(max - min);

        return lastWindDirection;
    }
    public static float getTemp() {

        float min = lastTemp - 1.5f;
        float max = lastTemp + 1.5f;

        if (min >= max)
            throw new IllegalArgumentException("max must be greater than min");

        if (min < 0)
            min = 0;

        if (max > 30)
            max = 30;

        // Each draw creates a new Random instead of sharing one instance.
        lastTemp = min + new Random().nextFloat() * (max - min);

        return lastTemp;
    }
    public static float getRain() {

        float min = lastRain - 0.1f;
        float max = lastRain + 0.1f;

        if (min >= max)
            throw new IllegalArgumentException("max must be greater than min");

        if (min < 0)
            min = 0;

        if (max > 400)
            max = 400;

        // Rain moves by less than 0.1 per call and never goes below 0.
        lastRain = min + new Random().nextFloat() * (max - min);

        return lastRain;
    }
    public static float getHumidity() {

        float min = lastHumidity - 0.3f;
        float max = lastHumidity + 0.3f;

        if (min >= max)
            throw new IllegalArgumentException("max must be greater than min");

        if (min < 75)
            min = 75;

        if (max > 100)
            max = 100;

        lastHumidity = min + new Random().nextFloat() * (max - min);

        return lastHumidity;
    }
    public static float getSolar() {

        float min = lastSolar - 3.0f;
        float max = lastSolar + 3.0f;

        if (min >= max)
            throw new IllegalArgumentException("max must be greater than min");

        if (min < 0)
            min = 0;

        if (max > 10)
            max = 10;

        lastSolar = min + new Random().nextFloat() * (max - min);

        return lastSolar;
    }
    public static int getUVI() {

        int min = lastUVI - 1;
        int max = lastUVI + 1;

        if (min >= max)
            throw new IllegalArgumentException("max must be greater than min");

        if (min < 0)
            min = 0;

        if (max > 8)
            max = 8;

        // Integer walks add one to the bound so that max is inclusive. From lastUVI 0 the window
        // becomes 0 to 1, and nextInt(2) returns 0 or 1.
        lastUVI = min + new Random().nextInt((max - min) + 1);

        return lastUVI;
    }
    public static float getPressure() {

        float min = lastPressure - 0.015f;
        float max = lastPressure + 0.015f;

        if (min >= max)
            throw new IllegalArgumentException("max must be greater than min");

        if (min < 28.053f)
            min = 28.053f;

        if (max > 31.597f)
            max = 31.597f;

        lastPressure = min + new Random().nextFloat() * (max - min);

        return lastPressure;
    }
    public static int getLightningAmount() {

        int min = lastAmount - 1;
        int max = lastAmount + 1;

        if (min >= max)
            throw new IllegalArgumentException("max must be greater than min");

        if (min < 0)
            min = 0;

        // Lightning amount stays within 0 to 2 and changes by at most one per call.
        if (max > 2)
            max = 2;

        lastAmount = min + new Random().nextInt((max - min) + 1);

        return lastAmount;
    }
    public static float getDistance() {

        float min = lastDistance - 1.0f;
        float max = lastDistance + 1.0f;

        if (min >= max)
            throw new IllegalArgumentException("max must be greater than min");

        if (min < 0)
            min = 0;

        if (max > 25)
            max = 25;

        lastDistance = min + new Random().nextFloat() * (max - min);

        return lastDistance;
    }
    public static float getDensity() {

        float min = lastDensity - 10f;
        float max = lastDensity + 10f;

        if (min >= max)
            throw new IllegalArgumentException("max must be greater than min");

        if (min < 0)
            min = 0;

        // Density moves by less than 10 per call from its start of 100 and is capped at 600.
        if (max > 600)
            max = 600;

        lastDensity = min + new Random().nextFloat() * (max - min);

        return lastDensity;
    }
    public static int getCo2() {

        int min = lastCo2 - 1;
        int max = lastCo2 + 1;

        if (min >= max)
            throw new IllegalArgumentException("max must be greater than min");

        if (min < 200)
            min = 200;

        if (max > 3500)
            max = 3500;

        // Starting at 3000, CO2 steps by -1, 0 or +1 per call and stays within 200 to 3500.
        lastCo2 = min + new Random().nextInt((max - min) + 1);

        return lastCo2;
    }

    /**
     * The three battery encodings differ: the flag gives 1 or 0, the level gives 1 when low and 5
     * otherwise, and the voltage gives 1.2 or 1.6.
     */
    public static String getBattBool(boolean lowBatt){
        return lowBatt ? "1" : "0";
    }
    public static String getBattInt(boolean lowBatt){
        return lowBatt ? "1" : "5";
    }
    public static String getBattVolt(boolean lowBatt){
        return lowBatt ? "1.2" : "1.6";
    }
    public static String getLeakBool(boolean leakageAlert){
        return leakageAlert ? "1" : "0";
    }
    public static String getEpochTime(boolean leakageAlert){
        // Returns the same fixed string whatever the argument is.
        return "1599081780";
    }

}
