package com.brivono;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torlarel.security.exception.ConfigException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An SDK config record: built, stored under its field aliases and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationConfigTest {

    @Test
    public void aBuiltConfigReadsBackFromItsAliasedFieldsAndNeedsPackages() throws Exception {
        LocationConfig built = new LocationConfigBuilder("Map", "key1", "2.1")
                .setPackages(new String[]{"com.a", "com.b"}).build();
        // A store fills only the aliased fields of a config it loads.
        Constructor<LocationConfig> empty = LocationConfig.class.getDeclaredConstructor();
        empty.setAccessible(true);
        LocationConfig loaded = empty.newInstance();
        for (Field field : LocationConfig.class.getDeclaredFields()) {
            if (field.isAnnotationPresent(FieldAlias.class)) {
                field.setAccessible(true);
                field.set(loaded, field.get(built));
            }
        }
        assertEquals("Map", loaded.getName());
        assertEquals("key1", loaded.getKeyAlias());
        assertEquals("standard", loaded.getMode());
        assertArrayEquals(new String[]{"com.a", "com.b"}, loaded.getPackages());
        assertTrue(loaded.isEnabled());

        try {
            new LocationConfigBuilder("Map", "key1", "2.1").build();
            fail();
        } catch (ConfigException e) {
            assertEquals("sdk packages is null", e.getMessage());
        }
    }
}
