package cn.jiguang.core.address;

import java.util.ArrayList;
import java.util.List;

/**
 * The push servers known for a key. The app ships none, so the connection falls back to its
 * default ports and then to the last server it reached.
 */
public final class AddressProvider {
    private AddressProvider() {
    }

    public static List<AddressEntry> getAddresses(String key) {
        return new ArrayList<AddressEntry>();
    }
}
