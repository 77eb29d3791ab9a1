// Stand-in for ObjectBox 2.9.1 (io.objectbox), in memory: no Linux Arm native library is served. See README.
package io.objectbox.relation;

import java.util.ArrayList;

/**
 * A to-many relation, here a plain list: its new members (id 0) are put with the source object,
 * but the links are not stored, so an object read back starts with an empty list.
 */
public class ToMany<TARGET> extends ArrayList<TARGET> {
    private static final long serialVersionUID = 1L;

    public ToMany(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        // Keeps neither argument, unlike ObjectBox, which stores both.
        if (sourceEntity == null || relationInfo == null) throw new IllegalArgumentException("Source entity and relation info are required");
    }
}
