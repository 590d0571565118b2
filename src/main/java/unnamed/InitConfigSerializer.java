/*
 * Converts SdkConfig objects to and from kotlinx.serialization formats under the serial name
 * "InitConfig". describeInitConfig lists sixteen elements, and their order fixes the indexes 0 to
 * 15 that serialize writes and deserialize switches on. All three methods must therefore change
 * together. Deserializing fills a fresh SdkConfig through its setters, while serializing reads
 * every field through getters and writes them in index order.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.StringSerializer;

/**
 * KSerializer for [SdkConfig].
 */
public final class InitConfigSerializer implements KSerializer {
    /**
     * Built once per serializer instance. buildClassSerialDescriptor runs describeInitConfig as
     * its builder lambda, and the empty array means the descriptor has no type parameters.
     */
    public final SerialDescriptor descriptor = SerialDescriptorsKt.buildClassSerialDescriptor("InitConfig", new SerialDescriptor[0], InitConfigSerializer::describeInitConfig);

    /**
     * Each element call takes the next index, so appId is 0 and projectConfig is 15. The empty
     * list gives an element no annotations, and false marks it as not optional in the descriptor.
     */
    public static final Unit describeInitConfig(ClassSerialDescriptorBuilder builder) {
        // The checked name is the receiver of the Kotlin builder lambda; a null builder fails here
        // before any element is added.
        Intrinsics.checkNotNullParameter(builder, "$this$buildClassSerialDescriptor");
        List emptyList = CollectionsKt.emptyList();
        // appId uses the plain string descriptor and is written and read with encodeStringElement
        // and decodeStringElement, not with a nested serializer.
        builder.element("appId", StringSerializer.INSTANCE.getDescriptor(), emptyList, false);
        List emptyList2 = CollectionsKt.emptyList();
        // The remaining elements take their descriptors from each type's companion serializer, so
        // those classes define their structure.
        builder.element("dataCenter", DataCenter.Companion.serializer().getDescriptor(), emptyList2, false);
        List emptyList3 = CollectionsKt.emptyList();
        builder.element("cardConfig", CardsUiConfig.Companion.serializer().getDescriptor(), emptyList3, false);
        List emptyList4 = CollectionsKt.emptyList();
        builder.element("push", PushTokenConfig.Companion.serializer().getDescriptor(), emptyList4, false);
        List emptyList5 = CollectionsKt.emptyList();
        builder.element("log", LogConfig.Companion.serializer().getDescriptor(), emptyList5, false);
        List emptyList6 = CollectionsKt.emptyList();
        builder.element("trackingOptOut", TrackingConfig.Companion.serializer().getDescriptor(), emptyList6, false);
        List emptyList7 = CollectionsKt.emptyList();
        builder.element("rtt", RttConfig.Companion.serializer().getDescriptor(), emptyList7, false);
        List emptyList8 = CollectionsKt.emptyList();
        builder.element("inApp", InAppDisplayConfig.Companion.serializer().getDescriptor(), emptyList8, false);
        List emptyList9 = CollectionsKt.emptyList();
        builder.element("dataSync", DataSyncConfig.Companion.serializer().getDescriptor(), emptyList9, false);
        List emptyList10 = CollectionsKt.emptyList();
        // Wrapped with getNullable so the descriptor marks this element nullable. serialize and
        // deserialize use the same wrapped serializer, which allows a null integration partner.
        builder.element("integrationPartner", BuiltinSerializersKt.getNullable(PushService.Companion.serializer()).getDescriptor(), emptyList10, false);
        List emptyList11 = CollectionsKt.emptyList();
        builder.element("storageSecurityConfig", StorageConfig.Companion.serializer().getDescriptor(), emptyList11, false);
        List emptyList12 = CollectionsKt.emptyList();
        builder.element("networkRequestConfig", ConnectionConfig.Companion.serializer().getDescriptor(), emptyList12, false);
        List emptyList13 = CollectionsKt.emptyList();
        builder.element("userRegistrationConfig", UserRegistrationConfig.Companion.serializer().getDescriptor(), emptyList13, false);
        List emptyList14 = CollectionsKt.emptyList();
        builder.element("environmentConfig", EnvironmentConfig.Companion.serializer().getDescriptor(), emptyList14, false);
        List emptyList15 = CollectionsKt.emptyList();
        builder.element("source", StorageType.Companion.serializer().getDescriptor(), emptyList15, false);
        List emptyList16 = CollectionsKt.emptyList();
        // Last element, index 15. A new element added after it needs matching cases in deserialize
        // and serialize.
        builder.element("projectConfig", ProjectConfig.Companion.serializer().getDescriptor(), emptyList16, false);
        // Returns Unit because the method reference stands in for a Kotlin lambda that returns
        // Unit.
        return Unit.INSTANCE;
    }

    @Override
    public SdkConfig deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // Every element inside the loop is read from this composite decoder, not the outer one,
        // until endStructure closes it.
        CompositeDecoder beginStructure = decoder.beginStructure(getDescriptor());
        SdkConfig sdkConfig = new SdkConfig("");
        while (true) {
            // Formats report indexes in input order, not necessarily 0 to 15 in sequence. -1 is
            // CompositeDecoder.DECODE_DONE, returned when no elements remain.
            int index = beginStructure.decodeElementIndex(getDescriptor());
            switch (index) {
                case -1:
                    // This break leaves only the switch. The break after the switch then ends the
                    // loop, while each element case uses continue to skip that break.
                    break;
                case 0:
                    // A repeated appId key simply overwrites the earlier value, and the same holds
                    // for every case below.
                    sdkConfig.setAppId(beginStructure.decodeStringElement(getDescriptor(), 0));
                    continue;
                case 1:
                    // The $default helper with mask 8 leaves previousValue at its default of null.
                    // Each nested object is therefore decoded fresh instead of being merged into
                    // the field's current value.
                    sdkConfig.setDataCenter((DataCenter) CompositeDecoder.DefaultImpls.decodeSerializableElement$default(beginStructure, getDescriptor(), 1, DataCenter.Companion.serializer(), (Object) null, 8, (Object) null));
                    continue;
                case 2:
                    sdkConfig.setCardConfig((CardsUiConfig) CompositeDecoder.DefaultImpls.decodeSerializableElement$default(beginStructure, getDescriptor(), 2, CardsUiConfig.Companion.serializer(), (Object) null, 8, (Object) null));
                    continue;
                case 3:
                    sdkConfig.setPush((PushTokenConfig) CompositeDecoder.DefaultImpls.decodeSerializableElement$default(beginStructure, getDescriptor(), 3, PushTokenConfig.Companion.serializer(), (Object) null, 8, (Object) null));
                    continue;
                case 4:
                    sdkConfig.setLog((LogConfig) CompositeDecoder.DefaultImpls.decodeSerializableElement$default(beginStructure, getDescriptor(), 4, LogConfig.Companion.serializer(), (Object) null, 8, (Object) null));
                    continue;
                case 5:
                    sdkConfig.setTrackingOptOut((TrackingConfig) CompositeDecoder.DefaultImpls.decodeSerializableElement$default(beginStructure, getDescriptor(), 5, TrackingConfig.Companion.serializer(), (Object) null, 8, (Object) null));
                    continue;
                case 6:
                    sdkConfig.setRtt((RttConfig) CompositeDecoder.DefaultImpls.decodeSerializableElement$default(beginStructure, getDescriptor(), 6, RttConfig.Companion.serializer(), (Object) null, 8, (Object) null));
                    continue;
                case 7:
                    sdkConfig.setInApp((InAppDisplayConfig) CompositeDecoder.DefaultImpls.decodeSerializableElement$default(beginStructure, getDescriptor(), 7, InAppDisplayConfig.Companion.serializer(), (Object) null, 8, (Object) null));
                    continue;
                case 8:
                    sdkConfig.setDataSync((DataSyncConfig) CompositeDecoder.DefaultImpls.decodeSerializableElement$default(beginStructure, getDescriptor(), 8, DataSyncConfig.Companion.serializer(), (Object) null, 8, (Object) null));
                    continue;
                case 9:
                    // Uses the same nullable wrapper as the descriptor, so an encoded null becomes
                    // a null integration partner.
                    sdkConfig.setIntegrationPartner((PushService) CompositeDecoder.DefaultImpls.decodeSerializableElement$default(beginStructure, getDescriptor(), 9, BuiltinSerializersKt.getNullable(PushService.Companion.serializer()), (Object) null, 8, (Object) null));
                    continue;
                case 10:
                    sdkConfig.setStorageSecurityConfig((StorageConfig) CompositeDecoder.DefaultImpls.decodeSerializableElement$default(beginStructure, getDescriptor(), 10, StorageConfig.Companion.serializer(), (Object) null, 8, (Object) null));
                    continue;
                case 11:
                    sdkConfig.setNetworkRequestConfig((ConnectionConfig) CompositeDecoder.DefaultImpls.decodeSerializableElement$default(beginStructure, getDescriptor(), 11, ConnectionConfig.Companion.serializer(), (Object) null, 8, (Object) null));
                    continue;
                case 12:
                    sdkConfig.setUserRegistrationConfig((UserRegistrationConfig) CompositeDecoder.DefaultImpls.decodeSerializableElement$default(beginStructure, getDescriptor(), 12, UserRegistrationConfig.Companion.serializer(), (Object) null, 8, (Object) null));
                    continue;
                case 13:
                    sdkConfig.setEnvironmentConfig((EnvironmentConfig) CompositeDecoder.DefaultImpls.decodeSerializableElement$default(beginStructure, getDescriptor(), 13, EnvironmentConfig.Companion.serializer(), (Object) null, 8, (Object) null));
                    continue;
                case 14:
                    sdkConfig.setSource((StorageType) CompositeDecoder.DefaultImpls.decodeSerializableElement$default(beginStructure, getDescriptor(), 14, StorageType.Companion.serializer(), (Object) null, 8, (Object) null));
                    continue;
                case 15:
                    sdkConfig.setProjectConfig((ProjectConfig) CompositeDecoder.DefaultImpls.decodeSerializableElement$default(beginStructure, getDescriptor(), 15, ProjectConfig.Companion.serializer(), (Object) null, 8, (Object) null));
                    continue;
                // Any index outside 0 to 15 is ignored, and the loop asks for the next one.
                default:
                    continue;
            }
            break;
        }
        // Reached only after DECODE_DONE. An exception from any element skips this call and
        // propagates to the caller.
        beginStructure.endStructure(getDescriptor());
        return sdkConfig;
    }

    /**
     * Writes all sixteen elements unconditionally and in index order, so every field, default or
     * not, is handed to the encoder; a null config fails the check below.
     */
    public void serialize(Encoder encoder, SdkConfig config) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(config, "value");
        CompositeEncoder beginStructure = encoder.beginStructure(getDescriptor());
        // Matches decodeStringElement at index 0 on the read side.
        beginStructure.encodeStringElement(getDescriptor(), 0, config.getAppId());
        beginStructure.encodeSerializableElement(getDescriptor(), 1, DataCenter.Companion.serializer(), config.getDataCenter());
        beginStructure.encodeSerializableElement(getDescriptor(), 2, CardsUiConfig.Companion.serializer(), config.getCardConfig());
        beginStructure.encodeSerializableElement(getDescriptor(), 3, PushTokenConfig.Companion.serializer(), config.getPush());
        beginStructure.encodeSerializableElement(getDescriptor(), 4, LogConfig.Companion.serializer(), config.getLog());
        beginStructure.encodeSerializableElement(getDescriptor(), 5, TrackingConfig.Companion.serializer(), config.getTrackingOptOut());
        beginStructure.encodeSerializableElement(getDescriptor(), 6, RttConfig.Companion.serializer(), config.getRtt());
        beginStructure.encodeSerializableElement(getDescriptor(), 7, InAppDisplayConfig.Companion.serializer(), config.getInApp());
        beginStructure.encodeSerializableElement(getDescriptor(), 8, DataSyncConfig.Companion.serializer(), config.getDataSync());
        // The nullable wrapper again, so a null integration partner is encoded instead of
        // rejected.
        beginStructure.encodeSerializableElement(getDescriptor(), 9, BuiltinSerializersKt.getNullable(PushService.Companion.serializer()), config.getIntegrationPartner());
        beginStructure.encodeSerializableElement(getDescriptor(), 10, StorageConfig.Companion.serializer(), config.getStorageSecurityConfig());
        beginStructure.encodeSerializableElement(getDescriptor(), 11, ConnectionConfig.Companion.serializer(), config.getNetworkRequestConfig());
        beginStructure.encodeSerializableElement(getDescriptor(), 12, UserRegistrationConfig.Companion.serializer(), config.getUserRegistrationConfig());
        beginStructure.encodeSerializableElement(getDescriptor(), 13, EnvironmentConfig.Companion.serializer(), config.getEnvironmentConfig());
        beginStructure.encodeSerializableElement(getDescriptor(), 14, StorageType.Companion.serializer(), config.getSource());
        beginStructure.encodeSerializableElement(getDescriptor(), 15, ProjectConfig.Companion.serializer(), config.getProjectConfig());
        // Must follow the last element, to close the structure opened by beginStructure.
        beginStructure.endStructure(getDescriptor());
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        serialize(encoder, (SdkConfig) value);
    }
}
