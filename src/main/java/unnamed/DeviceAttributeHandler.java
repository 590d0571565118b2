/*
 * Validates and records device attributes for one SDK instance, logging each decision through that
 * instance's logger with messages built inside lambdas. storeDeviceAttribute requires a non-blank
 * name and value, enabled data tracking and a String, Integer, Long, Double, Float or Boolean
 * value, then persists the value as text. trackDeviceAttribute applies the tracking and type
 * checks to DEVICE attributes only, compares against the cached copy, and when sending tracks an
 * event before persisting. Both write through persistAttribute.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class DeviceAttributeHandler {
    public final SdkComponents sdkInstance;
    /**
     * Prefix for every log message built by the static helpers below.
     */
    public final String tag = "Core_DeviceAttributeHandler";

    public DeviceAttributeHandler(SdkComponents sdkComponents) {
        ny7.i(sdkComponents, "sdkInstance");
        this.sdkInstance = sdkComponents;
    }

    /**
     * The message builders run inside the logging lambdas, so a string is built only when its
     * lambda runs.
     */
    public static final String storeAttributeMessage(DeviceAttributeHandler handler, String attributeName, Object attributeValue) {
        return handler.tag + " storeDeviceAttribute() : " + attributeName + " : " + attributeValue;
    }

    public static final String blankAttributeMessage(DeviceAttributeHandler handler) {
        return handler.tag + " storeDeviceAttribute(): attribute name or value is blank";
    }

    public static final String trackingDisabledMessage(DeviceAttributeHandler handler) {
        return handler.tag + " storeDeviceAttribute(): data tracking disabled";
    }

    public static final String unsupportedTypeMessage(DeviceAttributeHandler handler, Object attributeValue) {
        return handler.tag + " storeDeviceAttribute(): unsupported data type for value " + attributeValue;
    }

    public static final String trackAttributeMessage(DeviceAttributeHandler handler, DeviceAttributeData attribute, boolean shouldIgnoreCachedValue) {
        return handler.tag + " trackDeviceAttribute() : Attribute: " + attribute + ", shouldIgnore cached value: " + shouldIgnoreCachedValue;
    }

    public static final String alreadySentMessage(DeviceAttributeHandler handler) {
        return handler.tag + " trackDeviceAttribute() : Device attribute already sent once will not be sent again.";
    }

    public static final String willBeSentMessage(DeviceAttributeHandler handler) {
        return handler.tag + " trackDeviceAttribute() : Device attribute will be sent to server";
    }

    public static final String trackErrorMessage(DeviceAttributeHandler handler) {
        return handler.tag + " trackDeviceAttribute() : ";
    }

    /**
     * Only these exact boxed types pass: a Short, Byte, Character or BigDecimal is rejected, and
     * null fails every instanceof test, giving false.
     */
    public final boolean isSupportedValue(Object obj) {
        return (obj instanceof String) || (obj instanceof Integer) || (obj instanceof Long) || (obj instanceof Double) || (obj instanceof Float) || (obj instanceof Boolean);
    }

    public final void persistAttribute(Context context, DeviceAttribute deviceAttribute) {
        ItemExtensionsKt.createRenderer(this.sdkInstance, context).addDeviceAttribute(deviceAttribute);
    }

    public final void storeDeviceAttribute(Context context, String attributeName, Object attributeValue) {
        ny7.i(context, "context");
        ny7.i(attributeName, "attributeName");
        ny7.i(attributeValue, "attributeValue");
        Logger7.log(this.sdkInstance.getLogger(), 0, null, null, () -> storeAttributeMessage(this, attributeName, attributeValue), 7, null);
        // Blankness is tested on toString(), so any value whose text is empty or whitespace is
        // refused whatever its type. The checks run in this order and stop at the first failure,
        // each logging its own reason and storing nothing.
        if (StringUtils2.isBlank(attributeName) || StringUtils2.isBlank(attributeValue.toString())) {
            Logger7.log(this.sdkInstance.getLogger(), 2, null, null, () -> blankAttributeMessage(this), 6, null);
        } else if (!SdkUtils.isDataTrackingEnabled(context, this.sdkInstance)) {
            Logger7.log(this.sdkInstance.getLogger(), 2, null, null, () -> trackingDisabledMessage(this), 6, null);
        } else if (!isSupportedValue(attributeValue)) {
            Logger7.log(this.sdkInstance.getLogger(), 2, null, null, () -> unsupportedTypeMessage(this, attributeValue), 6, null);
        } else {
            // Values are stored as their toString() text, e.g. Boolean.TRUE becomes "true" and the
            // Double 3.5 becomes "3.5".
            persistAttribute(context, new DeviceAttribute(attributeName, attributeValue.toString()));
        }
    }

    /**
     * An attribute that is not of DEVICE type, arrives while tracking is disabled, or carries an
     * unsupported value is dropped without a log message; Throwables raised inside the try are
     * caught and logged rather than propagated.
     */
    public final void trackDeviceAttribute(Context context, DeviceAttributeData deviceAttributeData, boolean shouldIgnoreCachedValue) {
        ny7.i(context, "context");
        ny7.i(deviceAttributeData, "attribute");
        try {
            Logger7.log(this.sdkInstance.getLogger(), 0, null, null, () -> trackAttributeMessage(this, deviceAttributeData, shouldIgnoreCachedValue), 7, null);
            if (SdkUtils.isDataTrackingEnabled(context, this.sdkInstance) && deviceAttributeData.getAttributeType() == AttributeType.DEVICE) {
                Object value = deviceAttributeData.getValue();
                if (isSupportedValue(value)) {
                    DeviceAttribute deviceAttribute = new DeviceAttribute(deviceAttributeData.getName(), value.toString());
                    // The cached copy is read by attribute name and compared, with
                    // shouldIgnoreCachedValue, to decide whether this value is sent.
                    DeviceAttribute cached = CrashLogStore.INSTANCE.getRepository(context, this.sdkInstance).getDeviceAttribute(deviceAttribute.getName());
                    if (!new AttributeComparator().shouldSendAttribute(deviceAttribute, cached, shouldIgnoreCachedValue)) {
                        Logger7.log(this.sdkInstance.getLogger(), 0, null, null, () -> alreadySentMessage(this), 7, null);
                        return;
                    }
                    Logger7.log(this.sdkInstance.getLogger(), 0, null, null, () -> willBeSentMessage(this), 7, null);
                    JSONObject attributeJson = new JSONObject();
                    // The event carries the original typed value while the persisted copy keeps
                    // its string form; e.g. Integer 5 is sent as the number 5 and stored as "5".
                    attributeJson.put(deviceAttributeData.getName(), deviceAttributeData.getValue());
                    TrackEvent event = new TrackEvent("EVENT_ACTION_DEVICE_ATTRIBUTE", attributeJson);
                    // Tracking comes before persisting, so if tracking throws, the catch skips
                    // persisting and the next comparison still sees the previous cached value.
                    SdkUtils.trackEvent(context, event, this.sdkInstance);
                    persistAttribute(context, deviceAttribute);
                }
            }
        } catch (Throwable t) {
            Logger7.log(this.sdkInstance.getLogger(), 1, t, null, () -> trackErrorMessage(this), 4, null);
        }
    }
}
