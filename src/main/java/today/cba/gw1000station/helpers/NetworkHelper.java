/*
 * Tells the device's Wi-Fi address, the one the gateway must post its readings to.
 */
package today.cba.gw1000station.helpers;

import android.content.Context;
import android.net.wifi.WifiManager;

public class NetworkHelper {

    /**
     * Dotted IPv4 address of the Wi-Fi connection, "0.0.0.0" when not connected.
     */
    public static String GetWifiIP(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The address comes as an int with the first byte lowest.
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }
}
