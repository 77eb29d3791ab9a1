// Stand-in for ObjectBox 2.9.1 (io.objectbox), in memory: no Linux Arm native library is served. See README.
package io.objectbox;

/** Takes the calls of the generated MyObjectBox.getModel() and keeps nothing: the store works from the EntityInfo classes. */
public class ModelBuilder {
    public ModelBuilder version(long version) { return this; }
    public ModelBuilder lastEntityId(int id, long uid) { return this; }
    public ModelBuilder lastIndexId(int id, long uid) { return this; }
    public ModelBuilder lastRelationId(int id, long uid) { return this; }

    public EntityBuilder entity(String name) { return new EntityBuilder(); }
    /**
     * Gives an empty array in this stub, whereas ObjectBox's build() returns the serialized model
     * that the store builder reads.
     */
    public byte[] build() { return new byte[0]; }

    public class EntityBuilder {
        EntityBuilder() {
        }

        public EntityBuilder id(int id, long uid) { return this; }
        public EntityBuilder lastPropertyId(int id, long uid) { return this; }
        public EntityBuilder flags(int flags) { return this; }
        public EntityBuilder relation(String name, int id, long uid, int targetEntityId, long targetEntityUid) { return this; }
        public PropertyBuilder property(String name, int type) { return property(name, null, null, type); }
        public PropertyBuilder property(String name, String targetEntityName, int type) { return property(name, targetEntityName, null, type); }

        public PropertyBuilder property(String name, String targetEntityName, String virtualTarget, int type) { return new PropertyBuilder(); }
        public ModelBuilder entityDone() { return ModelBuilder.this; }
    }

    public class PropertyBuilder {
        PropertyBuilder() {
        }

        public PropertyBuilder id(int id, long uid) { return this; }
        public PropertyBuilder indexId(int id, long uid) { return this; }
        public PropertyBuilder indexMaxValueLength(int length) { return this; }
        public PropertyBuilder flags(int flags) { return this; }
        public PropertyBuilder secondaryName(String name) { return this; }
        public int finish() { return 0; }
    }
}
