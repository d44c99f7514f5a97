// Stand-in for MobileHardware (com.mobile.mobilehardware): the active network read from the
// Android APIs: type ("WIFI", "MOBILE", another type name, or "NONE"), and for Wi-Fi its ssid,
// bssid, rssi (dBm), level (0..4), linkSpeed (Mbps) and ip.
package com.mobile.mobilehardware.signal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalHelper {
    private SignalHelper() {
    }

    @SuppressWarnings("deprecation")
    public static JSONObject mobGetNetRssi() {
        JSONObject json = new JSONObject();
        try {
            Context context = application();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
            String type = active == null || !active.isConnected() ? "NONE"
                    : active.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI"
                    : active.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : active.getTypeName();
            json.put("type", type);
            String ssid = "";
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null || !"WIFI".equals(type) ? null : wifi.getConnectionInfo();
            if (info != null) {
                ssid = info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
                int ip = info.getIpAddress();
                json.put("bssid", info.getBSSID());
                json.put("rssi", info.getRssi());
                json.put("level", WifiManager.calculateSignalLevel(info.getRssi(), 5));
                json.put("linkSpeed", info.getLinkSpeed());
                json.put("ip", (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF));
            }
            json.put("ssid", ssid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
