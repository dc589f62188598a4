package cn.jiguang.core.storage;

/**
 * The device identifiers saved when the device id was made, to tell later whether it is the
 * same device.
 */
public final class Credentials {
    final String imei;
    final String secureId;
    final String macAddress;

    public Credentials(String imei, String secureId, String macAddress) {
        this.imei = imei;
        this.secureId = secureId;
        this.macAddress = macAddress;
    }

    public boolean isEmpty() {
        return imei.isEmpty() && secureId.isEmpty() && macAddress.isEmpty();
    }

    public String getImei() {
        return imei;
    }

    public String getSecureId() {
        return secureId;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
