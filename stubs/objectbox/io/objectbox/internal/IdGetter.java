// Stand-in for ObjectBox 2.9.1 (io.objectbox), in memory: no Linux Arm native library is served. See README.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
