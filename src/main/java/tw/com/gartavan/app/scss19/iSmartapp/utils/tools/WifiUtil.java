/*
 * Goes through the device's network interfaces and their addresses in the order the platform gives
 * them, and returns the first address that passes the filter. If the interfaces can't be listed,
 * the error is printed and the result is the same as having no address.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.tools;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class WifiUtil {

    // first non-loopback address of the device (IPv4 or IPv6 without its zone), "" when there is none
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // An address is skipped when it is loopback or when its being IPv4 doesn't
                    // match useIPv4, so passing false keeps only non-IPv4 addresses.
                    if (address.isLoopbackAddress() || (address instanceof Inet4Address) != useIPv4) {
                        continue;
                    }
                    String ip = address.getHostAddress();
                    // IPv6 text can end in a "%zone" suffix; for example, "fe80::1%wlan0" is
                    // returned as "fe80::1".
                    int zone = ip.indexOf('%');
                    return zone < 0 ? ip : ip.substring(0, zone);
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
