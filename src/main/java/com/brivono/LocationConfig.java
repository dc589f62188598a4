/*
 * Holds a name, key, key alias, version, mode and package list for one configuration, built
 * through LocationConfigBuilder. The builder constructor stores the plain values and also encoded
 * copies made by CodecUtil in the annotated fields. The getters for name, key alias, mode and
 * packages decode those copies when the plain field is empty and cache the result. Equality and
 * hashing use only name, key, key alias and packages.
 */
package com.brivono;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@EntityAlias(alias = "a")
public class LocationConfig {
    /**
     * Held as 1 or 0 rather than a boolean; isEnabled treats only 1 as enabled.
     */
    @FieldAlias(alias = "a6", type = 2)
    private int enabled;
    @FieldAlias(alias = "a2", type = 6)
    private String encKeyAlias;
    @FieldAlias(alias = "a1", type = 6)
    private String encName;
    @FieldAlias(alias = "a4", type = 6)
    private String encPackages;
    @FieldAlias(alias = "a5", type = 6)
    private String encMode;
    @FieldAlias(alias = "a3", type = 6)
    private String encVersion;
    /**
     * The key has no encoded counterpart, so getKey returns only what the builder set.
     */
    private String key;
    private String keyAlias;
    private String name;
    private String mode;
    private String[] packages;
    private String version;

    private LocationConfig() {
        this.enabled = 1;
        this.packages = null;
    }

    private LocationConfig(LocationConfigBuilder locationConfigBuilder) {
        this.enabled = 1;
        this.packages = null;
        this.key = locationConfigBuilder.key;
        this.keyAlias = locationConfigBuilder.keyAlias;
        this.name = locationConfigBuilder.name;
        this.version = locationConfigBuilder.version;
        this.enabled = locationConfigBuilder.enabled ? 1 : 0;
        this.mode = locationConfigBuilder.mode;
        this.packages = locationConfigBuilder.packages;
        // Encoded copies are made after the plain fields are set; packages are joined with ';'
        // before encoding, and joinPackages turns a null array into null.
        this.encKeyAlias = CodecUtil.encode(this.keyAlias);
        this.encName = CodecUtil.encode(this.name);
        this.encVersion = CodecUtil.encode(this.version);
        this.encPackages = CodecUtil.encode(joinPackages(this.packages));
        this.encMode = CodecUtil.encode(this.mode);
    }

    /**
     * Package-visible entry used by LocationConfigBuilder.build; the marker byte is ignored and
     * only gives this constructor a signature distinct from the private one.
     */
    LocationConfig(LocationConfigBuilder locationConfigBuilder, byte marker) {
        this(locationConfigBuilder);
    }

    /**
     * Inverse of joinPackages: "a;b;" splits to ["a","b"] because String.split drops trailing
     * empty strings; a null text throws inside the try and yields null.
     */
    private static String[] splitPackages(String text) {
        try {
            return text.split(";");
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Every package is followed by ';', so {"a","b"} becomes "a;b;"; an empty array gives an empty
     * string and null gives null.
     */
    private static String joinPackages(String[] packages) {
        try {
            if (packages == null) {
                return null;
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (String pkg : packages) {
                stringBuilder.append(pkg).append(";");
            }

            return stringBuilder.toString();
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a query from a single a1 entry holding the encoded app id, the same alias that
     * encName carries.
     */
    public static String encryptParam(String appId) {
        Map<String, String> params = new HashMap<>();
        params.put("a1",CodecUtil.encode(appId));
        return ParamUtil.buildQuery(params);
    }

    public static String defaultParams() {
        // Fixed query text pairing the alias of enabled with the value 1.
        return "a6=1";
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled ? 1 : 0;
    }

    public final String getName() {
        // Decodes encName only while name is empty and caches it, so later calls skip the decode.
        if (TextUtils.isEmpty(this.name) && !TextUtils.isEmpty(this.encName)) {
            this.name = CodecUtil.decode(this.encName);
        }
        return this.name;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getKeyAlias() {
        if (TextUtils.isEmpty(this.keyAlias) && !TextUtils.isEmpty(this.encKeyAlias)) {
            this.keyAlias = CodecUtil.decode(this.encKeyAlias);
        }
        return this.keyAlias;
    }

    public final String getMode() {
        if (TextUtils.isEmpty(this.mode) && !TextUtils.isEmpty(this.encMode)) {
            this.mode = CodecUtil.decode(this.encMode);
        }
        // Falls back to "standard", the builder's default, when neither a plain nor an encoded
        // mode is present.
        if (TextUtils.isEmpty(this.mode)) {
            this.mode = "standard";
        }
        return this.mode;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj != null) {
            if (obj == this) {
                return true;
            }
            if (getClass() == obj.getClass()) {

                LocationConfig locationConfig = (LocationConfig) obj;
                // Compares the plain fields directly, not through the decoding getters, and
                // ignores mode, version and enabled.
                if (TextUtils.equals(this.name, locationConfig.name) && TextUtils.equals(this.key, locationConfig.key)
                        && TextUtils.equals(this.keyAlias, locationConfig.keyAlias) && Arrays.equals(this.packages, locationConfig.packages)) {
                    equal = true;
                }
            }
        }
        return equal;
    }

    public final boolean isEnabled() {
        return this.enabled == 1;
    }

    public final String[] getPackages() throws CloneNotSupportedException {
        // An empty array also triggers decoding; the clone returned keeps callers from altering
        // the stored array.
        if ((this.packages == null || this.packages.length == 0) && !TextUtils.isEmpty(this.encPackages)) {
            this.packages = splitPackages(CodecUtil.decode(this.encPackages));
        }
        return this.packages.clone();
    }

    @Override
    public int hashCode() {
        HashBuilder hashBuilder = new HashBuilder();
        // Hashes the same four fields that equals compares, so equal configs get equal hashes.
        hashBuilder.append(this.name).append(this.key).append(this.keyAlias).appendArray(this.packages);
        return hashBuilder.build();
    }
}
