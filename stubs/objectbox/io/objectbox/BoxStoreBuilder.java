// Stand-in for ObjectBox 2.9.1 (io.objectbox), in memory: no Linux Arm native library is served. See README.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

/** Each build() makes a new, empty store in memory. */
public class BoxStoreBuilder {
    final List<EntityInfo<?>> entityInfoList = new ArrayList<>();
    Object context;

    public BoxStoreBuilder(byte[] model) {
        // The model bytes are never read here, unlike ObjectBox.
        if (model == null) throw new IllegalArgumentException("Model may not be null");
    }

    /** Takes an android.content.Context, typed Object as in ObjectBox; it is only kept. */
    public BoxStoreBuilder androidContext(Object context) {
        if (context == null) throw new NullPointerException("Context may not be null");
        this.context = context;
        return this;
    }

    public void entity(EntityInfo<?> entityInfo) { entityInfoList.add(entityInfo); }

    public BoxStore build() { return new BoxStore(this); }
}
