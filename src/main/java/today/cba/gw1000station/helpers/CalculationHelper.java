/*
 * Computes weather-derived values: a dew point from temperature and relative humidity, and
 * air-quality index values for PM2.5 and PM10 concentrations. Both AQI methods truncate the
 * reading to one decimal and pick the band that holds it. They then map the reading linearly onto
 * that band's index range through the shared Linear interpolation, which rounds to a whole number.
 */
package today.cba.gw1000station.helpers;

/**
 * Class with calculation helper methods.
 *
 */
public class CalculationHelper {

    public static double calculateDewPoint(final float tempC, final float humidity) {

        // The Magnus term 17.67*T/(243.5 + T): the two factors of -1 cancel in the numerator.
        final double gamma = -17.67 * tempC * -1 / (243.5 + tempC);
        // The log argument reduces to exp(gamma)*humidity/100, so L = gamma + ln(humidity/100) and
        // the result is 243.5*L/(17.67 - L). At 0 °C and humidity 100, L = 0 and the dew point is
        // 0. Humidity 0 makes the log negative infinity and the result NaN.
        final double dewPoint = (-243.5 * ((Math.log((((((6.112 * Math.exp(gamma))) * humidity) / 100) / (6.112)))))) / ((Math.log((((((6.112 * Math.exp(gamma))) * humidity) / 100) / (6.112)))) - 17.67);

        return dewPoint;

    }


    public static double Linear(final double Ih, final double AQIl, final double Il, final double Ipl, final double Ip) {

        // Maps Ip from [Ipl, Il] onto [AQIl, Ih] and rounds to the nearest whole number. E.g.
        // PM2.5 20.0 in the 12.1-35.4 band gives (7.9/23.3)*49 + 51 = 67.6, returned as 68.
        return Math.round((Ip - Ipl) / (Il - Ipl) * (Ih - AQIl) + AQIl);
    }


    public static float calculatePM25AQIValue(final float PM25) {

        // Floors to one decimal, so 12.09 becomes 12.0 and lands in the first band.
        final float RoundedPM25 = (float) Math.floor(PM25 * 10f) / 10f;

        //Breakpoints for PM25
        float AQI = 0.0f;

        // Negative readings and readings of 500.5 or more match no band and return 0.
        if (RoundedPM25 >= 0f && RoundedPM25 < 12.1) {
            AQI = (float) Linear(50.0, 0.0, 12.0, 0.0, RoundedPM25);
        } else if (RoundedPM25 >= 12.1 && RoundedPM25 < 35.5) {
            AQI = (float) Linear(100.0, 51.0, 35.4, 12.1, RoundedPM25);
        } else if (RoundedPM25 >= 35.5 && RoundedPM25 < 55.5) {
            AQI = (float) Linear(150.0, 101.0, 55.4, 35.5, RoundedPM25);
        } else if (RoundedPM25 >= 55.5 && RoundedPM25 < 150.5) {
            AQI = (float) Linear(200.0, 151.0, 150.4, 55.5, RoundedPM25);
        } else if (RoundedPM25 >= 150.5 && RoundedPM25 < 250.5) {
            AQI = (float) Linear(300.0, 201.0, 250.4, 150.5, RoundedPM25);
        } else if (RoundedPM25 >= 250.5 && RoundedPM25 < 350.5) {
            AQI = (float) Linear(400.0, 301.0, 350.4, 250.5, RoundedPM25);
        } else if (RoundedPM25 >= 350.5 && RoundedPM25 < 500.5) {
            AQI = (float) Linear(500.0, 401.0, 500.4, 350.5, RoundedPM25);
        }

        return AQI;
    }


    public static float calculatePM10AQIValue(final float PM10) {

        final float RoundedPM10 = (float) Math.floor(PM10 * 10f) / 10f;

        //Breakpoints for PM10
        float AQI = 0.0f;

        // Here each band's upper interpolation point equals the next band's start. E.g. 100.0
        // gives (45/100)*49 + 51 = 73.05, rounded to 73. Readings of 605 and above, or negative
        // readings, return 0.
        if (RoundedPM10 >= 0 && RoundedPM10 < 55) {
            AQI = (float) Linear(50.0, 0.0, 55.0, 0.0, RoundedPM10);
        } else if (RoundedPM10 >= 55 && RoundedPM10 < 155) {
            AQI = (float) Linear(100.0, 51.0, 155.0, 55.0, RoundedPM10);
        } else if (RoundedPM10 >= 155 && RoundedPM10 < 255) {
            AQI = (float) Linear(150.0, 101.0, 255.0, 155.0, RoundedPM10);
        } else if (RoundedPM10 >= 255 && RoundedPM10 < 355) {
            AQI = (float) Linear(200.0, 151.0, 355.0, 255.0, RoundedPM10);
        } else if (RoundedPM10 >= 355 && RoundedPM10 < 425) {
            AQI = (float) Linear(300.0, 201.0, 425.0, 355.0, RoundedPM10);
        } else if (RoundedPM10 >= 425 && RoundedPM10 < 505) {
            AQI = (float) Linear(400.0, 301.0, 505.0, 425.0, RoundedPM10);
        } else if (RoundedPM10 >= 505 && RoundedPM10 < 605) {
            AQI = (float) Linear(500.0, 401.0, 605.0, 505.0, RoundedPM10);
        }

        return AQI;
    }

}
