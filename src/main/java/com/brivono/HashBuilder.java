package com.brivono;

import java.util.Arrays;
import java.util.Objects;

/**
 * Builds a hash code from values in order; nulls count as 0, arrays by their contents.
 */
final class HashBuilder {
    private int hash = 17;

    HashBuilder append(Object value) {
        this.hash = this.hash * 37 + Objects.hashCode(value);
        return this;
    }

    HashBuilder appendArray(Object[] values) {
        this.hash = this.hash * 37 + Arrays.hashCode(values);
        return this;
    }

    int build() {
        return this.hash;
    }
}
