/*
 * Builds the ObjectBox schema for nine entities and returns a BoxStoreBuilder set up with it.
 * getModel declares each entity's id and uid and its properties, plus ConfigModel's link indexes
 * and to-many relations, and serialises all of it to bytes. builder passes those bytes to
 * BoxStoreBuilder and registers the EntityInfo of each entity, so the store can create their
 * cursors. The numbers here must agree with those fixed in each EntityInfo, such as ConfigModel_'s
 * entity id 7 and its property ids.
 */
package com.multi.apk.downloder.models;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // These three calls record the highest ids in use. Entity 10 is AppDesignModel, index 6 is
        // appManageId's index and relation 2 is appManageArray, and each paired long equals that
        // item's uid further down.
        modelBuilder.lastEntityId(10, 3116408504550170228L);
        modelBuilder.lastIndexId(6, 2806087113971429654L);
        modelBuilder.lastRelationId(2, 105771619226641770L);
        // Every entity follows the same steps: its id and uid, lastPropertyId with its highest
        // property id, flags, its properties, then entityDone before the next entity starts.
        ModelBuilder.EntityBuilder aboutData = modelBuilder.entity("AboutData");
        // lastPropertyId is 7 because telegram, the last property, has id 7.
        aboutData.id(4, 8525733864411425232L).lastPropertyId(7, 4438582156629756424L);
        aboutData.flags(1);
        // Type 6 is a long and type 9 is a string; flag 1 marks the id property.
        aboutData.property("id", 6).id(1, 4111780186484382606L).flags(1);
        aboutData.property("name", 9).id(2, 2440402483405925817L);
        aboutData.property("description", 9).id(3, 5284275315386104410L);
        aboutData.property("developed", 9).id(4, 8830314322110161639L);
        aboutData.property("skype", 9).id(5, 4212262184838371868L);
        aboutData.property("whatsapp", 9).id(6, 7327025184244132665L);
        aboutData.property("telegram", 9).id(7, 4438582156629756424L);
        aboutData.entityDone();
        ModelBuilder.EntityBuilder announcement = modelBuilder.entity("Announcement");
        announcement.id(5, 6398533215153031245L).lastPropertyId(3, 5182164888194624640L);
        announcement.flags(1);
        announcement.property("id", 6).id(1, 3727904166720610374L).flags(1);
        announcement.property("title", 9).id(2, 8816490146273281575L);
        announcement.property("msg", 9).id(3, 5182164888194624640L);
        announcement.entityDone();
        ModelBuilder.EntityBuilder appDesignModel = modelBuilder.entity("AppDesignModel");
        appDesignModel.id(10, 3116408504550170228L).lastPropertyId(2, 586937534452418091L);
        appDesignModel.flags(1);
        appDesignModel.property("id", 6).id(1, 6553232099911402583L).flags(1);
        appDesignModel.property("splashByteArray", 23).id(2, 586937534452418091L);
        appDesignModel.entityDone();
        ModelBuilder.EntityBuilder appManage = modelBuilder.entity("AppManage");
        appManage.id(6, 3361283595071130212L).lastPropertyId(7, 17995509683411811L);
        appManage.flags(1);
        appManage.property("id", 6).id(1, 8075153601457806731L).flags(1);
        appManage.property("versionCode", 9).id(2, 2565680571390746910L);
        appManage.property("versionName", 9).id(3, 5831822237849143056L);
        appManage.property("appName", 9).id(4, 4390394640633961658L);
        appManage.property("apkUrl", 9).id(5, 4284241621618019186L);
        appManage.property("Status", 9).id(6, 8613886034910391441L);
        appManage.property("icon", 9).id(7, 17995509683411811L);
        appManage.entityDone();
        ModelBuilder.EntityBuilder configModel = modelBuilder.entity("ConfigModel");
        // lastPropertyId is 9 because announcement_url has id 9, though it is listed second;
        // property ids here need not follow the listing order.
        configModel.id(7, 7145399044619481563L).lastPropertyId(9, 7866940067548610438L);
        configModel.flags(1);
        configModel.property("id", 6).id(1, 2176797937927848533L).flags(1);
        // app_url and announcement_url carry ids 8 and 9, the same ids ConfigModel_ passes to
        // their Property constructors.
        configModel.property("app_url", 9).id(8, 2864727374118001203L);
        configModel.property("announcement_url", 9).id(9, 7866940067548610438L);
        configModel.property("splashScreen", 9).id(2, 7709710677590284632L);
        // Each link property names its target entity and its to-one relation and takes its own
        // index id, 2 to 6 across the five links; the last matches lastIndexId.
        configModel.property("versionDataId", "VersionData", "versionData", 11).id(3, 6573214007269098078L).flags(1548).indexId(2, 7790519712982116597L);
        configModel.property("aboutDataId", "AboutData", "aboutData", 11).id(4, 6563030432737541920L).flags(1548).indexId(3, 4817301194176531679L);
        configModel.property("supportDataId", "SupportData", "supportData", 11).id(5, 547071655519233730L).flags(1548).indexId(4, 2482813260303059433L);
        configModel.property("announcementId", "Announcement", "announcement", 11).id(6, 4522272460857429705L).flags(1548).indexId(5, 8731971198092780208L);
        configModel.property("appManageId", "AppManage", "appManage", 11).id(7, 6896554877976141478L).flags(1548).indexId(6, 2806087113971429654L);
        // The arguments are the relation name, relation id and uid, then the target's entity id
        // and uid: 5 with Announcement's uid here, and 6 with AppManage's uid on the next line.
        configModel.relation("announcementArray", 1, 302102298722107502L, 5, 6398533215153031245L);
        configModel.relation("appManageArray", 2, 105771619226641770L, 6, 3361283595071130212L);
        configModel.entityDone();
        ModelBuilder.EntityBuilder favouriteModel = modelBuilder.entity("FavouriteModel");
        // Entity id 2 and property ids 1 to 3 are the same numbers FavouriteModel_ uses.
        favouriteModel.id(2, 6621772747514850168L).lastPropertyId(3, 7434949018847907726L);
        favouriteModel.flags(1);
        favouriteModel.property("id", 6).id(1, 823791471806214617L).flags(1);
        favouriteModel.property("name", 9).id(2, 5432581528759844647L);
        favouriteModel.property("url", 9).id(3, 7434949018847907726L);
        favouriteModel.entityDone();
        ModelBuilder.EntityBuilder remote = modelBuilder.entity("RemoteModel");
        // RemoteModel has eleven string properties after its id, numbered 2 to 12, so
        // lastPropertyId is 12.
        remote.id(3, 3425435493765926639L).lastPropertyId(12, 4101598024376390510L);
        remote.flags(1);
        remote.property("id", 6).id(1, 2552254630030671361L).flags(1);
        remote.property("about_name", 9).id(2, 8395284885544532924L);
        remote.property("about_description", 9).id(3, 5752537593215250932L);
        remote.property("about_developed", 9).id(4, 740482451866933034L);
        remote.property("about_skype", 9).id(5, 5751905945657184537L);
        remote.property("about_whatsapp", 9).id(6, 6403129627620025026L);
        remote.property("about_telegram", 9).id(7, 816658192289150122L);
        remote.property("support_email", 9).id(8, 4595220758238626366L);
        remote.property("support_skype", 9).id(9, 3956894863324217242L);
        remote.property("support_web", 9).id(10, 533889582769624660L);
        remote.property("support_whatsapp", 9).id(11, 6844798091966985055L);
        remote.property("support_telegram", 9).id(12, 4101598024376390510L);
        remote.entityDone();
        ModelBuilder.EntityBuilder supportData = modelBuilder.entity("SupportData");
        supportData.id(8, 2677730323769995538L).lastPropertyId(6, 8616114992609895368L);
        supportData.flags(1);
        supportData.property("id", 6).id(1, 6744547585759869571L).flags(1);
        supportData.property("email", 9).id(2, 142637817384251256L);
        supportData.property("skype", 9).id(3, 6815225704080300331L);
        supportData.property("webSite", 9).id(4, 2974177327472839736L);
        supportData.property("whatsapp", 9).id(5, 3500598543040430715L);
        supportData.property("telegram", 9).id(6, 8616114992609895368L);
        supportData.entityDone();
        ModelBuilder.EntityBuilder versionData = modelBuilder.entity("VersionData");
        versionData.id(9, 8301636853623800860L).lastPropertyId(8, 7809852130483011685L);
        versionData.flags(1);
        versionData.property("id", 6).id(1, 7402308998516675953L).flags(1);
        versionData.property("versionName", 9).id(2, 203326030083704896L);
        versionData.property("versionCode", 9).id(3, 1338988947797340283L);
        versionData.property("versionStatus", 9).id(4, 3677607896484745626L);
        versionData.property("versionForceUpdate", 9).id(5, 6564332244953622935L);
        versionData.property("versionUpdateMsg", 9).id(6, 5638527239633161870L);
        versionData.property("versionDownloadUrl", 9).id(7, 7375072484627122002L);
        versionData.property("versionDownloadUrlApk", 9).id(8, 7809852130483011685L);
        versionData.entityDone();
        // Serialises everything added above into the byte array that builder passes to
        // BoxStoreBuilder.
        return modelBuilder.build();
    }

    public static BoxStoreBuilder builder() {
        // The model bytes are built once per call, and the registrations that follow give the
        // builder the EntityInfo of each of the nine entities declared in getModel.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(AboutData_.__INSTANCE);
        builder.entity(Announcement_.__INSTANCE);
        builder.entity(AppDesignModel_.__INSTANCE);
        builder.entity(AppManage_.__INSTANCE);
        builder.entity(ConfigModel_.__INSTANCE);
        builder.entity(FavouriteModel_.__INSTANCE);
        builder.entity(RemoteModel_.__INSTANCE);
        builder.entity(SupportData_.__INSTANCE);
        builder.entity(VersionData_.__INSTANCE);
        return builder;
    }
}
