/*
 * Hashes two random UUID strings and the current millisecond time into a name-based version 3
 * UUID. The name is ASCII, so the default charset doesn't change the result.
 */
package com.torlarel.sandbox.myapplication.http.api;

import java.util.Date;
import java.util.UUID;

public class UniqueIdGenerator {
    public UUID generateUuid() {
        UUID uuid1 = UUID.randomUUID();
        UUID uuid2 = UUID.randomUUID();


        String name1 = uuid1.toString();
        String name2 = uuid2.toString();

        String name3 = new Date().getTime() + "";


        String name = name1 + name3 + name2;

        byte[] bytes = name.getBytes();

        return UUID.nameUUIDFromBytes(bytes);
    }




}
