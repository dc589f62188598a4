/*
 * Collects the values for a LocationConfig, defaulting to enabled, mode "standard" and a key alias
 * equal to the key, and requires packages to be set before build.
 */
package com.brivono;

import com.torlarel.security.exception.ConfigException;

public class LocationConfigBuilder {
    boolean enabled;
    String key;
    String keyAlias;
    String mode;
    String name;
    String[] packages;
    String version;

    public LocationConfigBuilder(String name, String key, String version) {
        this.enabled = true;
        this.mode = "standard";
        this.packages = null;
        this.key = key;
        this.keyAlias = key;
        this.version = version;
        this.name = name;
    }

    public final LocationConfigBuilder setPackages(String[] packages) throws CloneNotSupportedException {
        // Stores a copy so later changes to the caller's array don't reach the built config; a
        // null argument throws NullPointerException.
        this.packages = packages.clone();
        return this;
    }

    public final LocationConfigBuilder setKeyAlias(String keyAlias) {
        this.keyAlias = keyAlias;
        return this;
    }

    public final LocationConfig build() throws ConfigException {
        // A null packages array is refused with ConfigException; an empty array is accepted.
        if (this.packages == null) {
            throw new ConfigException("sdk packages is null");
        }
        return new LocationConfig(this, (byte) 0);
    }
}
