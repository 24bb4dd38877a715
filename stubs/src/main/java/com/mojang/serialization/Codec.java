// Stand-in for DataFixerUpper's Codec: only a type here; unit(value) is a codec that always yields its value.
package com.mojang.serialization;

public interface Codec<A> {
    /** The value this codec produces. */
    A defaultValue();

    static <A> Codec<A> unit(A value) {
        return () -> value;
    }
}
