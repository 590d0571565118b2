package unnamed;

import kotlin.Unit;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.text.l;

/**
 * Handler class for user identification.
 */
public final class UserIdentityHandler {
  /**
   * The SDK Instance for tracking.
   */
  private final SdkInstance sdkInstance;

  /**
   * Log tag for SDK logs.
   */
  private final String logTag = "Core_UserIdentityHandler";

  /**
   * One handler serves one SDK instance; every coordinator lookup and remote config read below
   * goes through it.
   */
  public UserIdentityHandler(SdkInstance sdkInstance) {
    Intrinsics.h(sdkInstance, "sdkInstance");
    this.sdkInstance = sdkInstance;
  }

  /**
   * Method to identify user with provided identifiers.
   *
   * When a project configuration is present only the uid is kept from the identifiers.
   *
   * @param context The Android context.
   * @param identity The identifiers to set.
   */
  public final void identifyUser(Context context, Map<String, String> identity) {
    Intrinsics.h(context, "context");
    Intrinsics.h(identity, "identity");
    Logger.log(
        sdkInstance.logger,
        4,
        null,
        () -> {
          JsonCodec.Default json = JsonCodec.DEFAULT;
          json.getModule();
          StringCodec stringCodec = StringCodec.INSTANCE;
          String encoded = json.encode(new MapCodec(stringCodec, stringCodec), identity);
          return kotlin.collections.m.e(new LogAttribute("identifiers", encoded));
        },
        () -> logTag + " identifyUser() : Identifying user with identifiers: ",
        2,
        null
    );
    // With data tracking disabled, nothing is stored, batched or synced, and no callback runs.
    if (!CoreUtils.isDataTrackingEnabled(context, sdkInstance)) {
      Logger.log(
          sdkInstance.logger,
          0,
          null,
          null,
          () -> logTag + " identifyUser(): Data tracking is disabled, Cannot set user identity",
          7,
          null
      );
      return;
    }
    // When this check passes, every identifier except uid is dropped. If the map has no uid, the
    // method returns without storing or sending anything.
    if (!l.v0(sdkInstance.getInitConfig().getProjectConfig().getProjectId())) {
      Logger.log(
          sdkInstance.logger,
          0,
          null,
          null,
          () -> logTag + " updateIdentifier(): filtering identifiers due to project configuration",
          7,
          null
      );
      String str = identity.get("uid");
      if (str != null) {
        Logger.log(
            sdkInstance.logger,
            0,
            null,
            null,
            () -> logTag + " updateIdentifier(): tracking uid",
            7,
            null
        );
        // Mask 4 supplies a callback that does nothing, so no attribute tracking is tied to this
        // call.
        sendIdentifiers$default(this, context, kotlin.collections.b0.f(PairBuilder.of("uid", str)), null, 4, null);
      }
      return;
    }
    // All identifiers are passed on unfiltered. Blank keys and values are dropped inside
    // updateIdentifier.
    sendIdentifiers$default(this, context, identity, null, 4, null);
  }

  /**
   * Method to check whether attribute is trackable as identifier at portfolio level.
   * Rules:
   * Attribute should be of type String
   * Name should be one of the identifiers in the remote configuration
   *
   * @param attribute user attribute.
   * @return true if identifier is trackable.
   */
  public final boolean isTrackableIdentifier(Attribute attribute) {
    Intrinsics.h(attribute, "attribute");

    // Non-string values are rejected before the name lookup, so a numeric attribute is never
    // trackable even when its name is listed.
    if (CoreUtils.getDataType(attribute.getValue()) != AttributeDataType.STRING) {
      return false;
    }

    // A key mapped by getAttributeKeys() replaces the attribute name. The raw name is used only
    // when no mapping exists. onUserAttributeTracked uses the same lookup, so keep both in step.
    String name = (String) AnalyticsAttributeKeys.getAttributeKeys().get(attribute.getName());
    if (name == null) {
      name = attribute.getName();
    }

    // The match uses String equality, so it is case-sensitive.
    return sdkInstance.getRemoteConfig().getIdentityConfig().getIdentifiers().contains(name);
  }

  /**
   * Method to handle alias tracking and store identifiers.
   *
   * Stores the alias as the new uid and keeps the identifiers with the current uid as the previous ones.
   *
   * @param context The Android context.
   * @param currentUid The current user ID.
   * @param alias The new alias to set.
   */
  public final void onAliasTracked(Context context, String currentUid, String alias) {
    Intrinsics.h(context, "context");
    Intrinsics.h(currentUid, "currentUid");
    Intrinsics.h(alias, "alias");
    try {
      Logger.log(
          sdkInstance.logger,
          0,
          null,
          null,
          () -> logTag + " onAliasTracked() : Current UID: " + currentUid + ", Alias: " + alias,
          7,
          null
      );
      CoreCoordinator cachedCoordinator = SdkInstanceRegistry.INSTANCE.getCoordinator(
          context,
          sdkInstance
      );
      DataSyncManager syncManager = DataSyncManager.INSTANCE;
      // Batching runs before any identifier is replaced, so it sees the identifiers as they were
      // stored.
      syncManager.batchData(context, sdkInstance);
      Map map = cachedCoordinator.getIdentifiers();
      if (map == null) {
        map = kotlin.collections.b0.i();
      }
      // The new and previous maps are built from the same stored map and differ only in uid.
      // Example: stored {uid=a, email=e}, currentUid a and alias b give new {uid=b, email=e} and
      // previous {uid=a, email=e}.
      Map newIdentifiersBuilder = kotlin.collections.b0.c();
      newIdentifiersBuilder.putAll(map);
      newIdentifiersBuilder.put("uid", alias);
      Map newIdentifiers = kotlin.collections.b0.b(newIdentifiersBuilder);
      Logger.log(
          sdkInstance.logger,
          0,
          null,
          null,
          () -> logTag + " onAliasTracked() : Updated Identifiers: " + newIdentifiers,
          7,
          null
      );
      cachedCoordinator.storeIdentifiers(newIdentifiers);
      Map previousIdentifiersBuilder = kotlin.collections.b0.c();
      previousIdentifiersBuilder.putAll(map);
      // The previous uid is taken from currentUid, not from the stored map, so a stored uid that
      // differs from currentUid is not kept.
      previousIdentifiersBuilder.put("uid", currentUid);
      Map previousIdentifiers = kotlin.collections.b0.b(previousIdentifiersBuilder);
      Logger.log(
          sdkInstance.logger,
          0,
          null,
          null,
          () -> logTag + " onAliasTracked() : Previous Identifiers: " + previousIdentifiers,
          7,
          null
      );
      cachedCoordinator.storePreviousIdentifiers(previousIdentifiers);
      // The uid is stored after both identifier maps, and the sync runs last, after all three
      // writes.
      cachedCoordinator.storeUid(alias);
      syncManager.syncData(context, sdkInstance, SyncTrigger.USER_IDENTIFIER_SET_OR_UPDATE, true);
    } catch (Throwable throwable) {
      Logger.log(
          sdkInstance.logger,
          1,
          throwable,
          null,
          () -> logTag + " onAliasTracked() : ",
          4,
          null
      );
    }
  }

  /**
   * Method to handle remote configuration updates and store identifiers.
   *
   * When uid is a configured identifier, copies the stored uid into the stored identifiers if it is not there yet.
   *
   * @param context The Android context.
   */
  public final void onRemoteConfigUpdate(Context context) {
    Intrinsics.h(context, "context");
    try {
      Logger.log(
          sdkInstance.logger,
          0,
          null,
          null,
          () -> logTag + " onRemoteConfigUpdate() : ",
          7,
          null
      );
      // An empty identifier list, and a list without uid below, both end with no write.
      if (sdkInstance.getRemoteConfig().getIdentityConfig().getIdentifiers().isEmpty()) {
        Logger.log(
            sdkInstance.logger,
            0,
            null,
            null,
            () -> logTag + " onRemoteConfigUpdate() : No identifiers to update.",
            7,
            null
        );
        return;
      }
      if (!sdkInstance.getRemoteConfig().getIdentityConfig().getIdentifiers().contains("uid")) {
        Logger.log(
            sdkInstance.logger,
            0,
            null,
            null,
            () -> logTag + " onRemoteConfigUpdate() : uid is not an identifier, nothing to copy.",
            7,
            null
        );
        return;
      }
      CoreCoordinator cachedCoordinator = SdkInstanceRegistry.INSTANCE.getCoordinator(
          context,
          sdkInstance
      );
      CharSequence uid = cachedCoordinator.getUid();
      // Only a zero-length uid counts as missing here.
      if (uid == null || uid.length() == 0) {
        Logger.log(
            sdkInstance.logger,
            0,
            null,
            null,
            () -> logTag + " onRemoteConfigUpdate() : USER_ATTRIBUTE_UNIQUE_ID is null or blank, nothing to copy",
            7,
            null
        );
        return;
      }
      Map map = cachedCoordinator.getIdentifiers();
      if (map == null) {
        map = kotlin.collections.b0.i();
      }
      // An existing uid entry is never overwritten, even when it differs from the stored uid.
      if (map.containsKey("uid")) {
        Logger.log(
            sdkInstance.logger,
            0,
            null,
            null,
            () -> logTag + " onRemoteConfigUpdate() : uid already present in stored identifiers, nothing to copy.",
            7,
            null
        );
        return;
      }
      // Example: stored {email=e} and stored uid a give {email=e, uid=a}.
      Map identifiersBuilder = kotlin.collections.b0.c();
      identifiersBuilder.putAll(map);
      identifiersBuilder.put("uid", uid);
      // Only the identifiers are written. No batching, no previous identifiers and no sync happen
      // on this path.
      cachedCoordinator.storeIdentifiers(kotlin.collections.b0.b(identifiersBuilder));
    } catch (Throwable throwable) {
      Logger.log(
          sdkInstance.logger,
          1,
          throwable,
          null,
          () -> logTag + " onRemoteConfigUpdate() : ",
          4,
          null
      );
    }
  }

  /**
   * Method to handle user attribute tracking and store identifiers.
   *
   * This method is called when a user attribute is tracked, and it updates the identifiers if necessary.
   *
   * @param context The Android context.
   * @param attribute The user attribute to track.
   * @param trackAttribute The callback to track the attribute.
   */
  public final void onUserAttributeTracked(
      Context context,
      Attribute attribute,
      Function0<Unit> trackAttribute
  ) {
    Intrinsics.h(context, "context");
    Intrinsics.h(attribute, "attribute");
    Intrinsics.h(trackAttribute, "trackAttribute");
    Logger.log(
        sdkInstance.logger,
        0,
        null,
        null,
        () -> logTag + " onUserAttributeTracked(): " + attribute,
        7,
        null
    );
    String name = (String) AnalyticsAttributeKeys.getAttributeKeys().get(attribute.getName());
    if (name == null) {
      name = attribute.getName();
    }
    // Restricted attributes are refused unless their mapped name is uid. When refused,
    // trackAttribute is never invoked.
    if (CoreUtils.isRestrictedAttribute(attribute) && !Intrinsics.c(name, "uid")) {
      Logger.log(
          sdkInstance.logger,
          2,
          null,
          null,
          () -> logTag + " onUserAttributeTracked(): " + attribute.getName()
              + " can't be tracked as identifier at portfolio level",
          6,
          null
      );
    } else {
      // The value goes through toString and its type is not checked here, so a number 5 becomes
      // the identifier "5".
      updateIdentifier(
          context,
          kotlin.collections.b0.f(PairBuilder.of(name, attribute.getValue().toString())),
          trackAttribute
      );
    }
  }

  /**
   * Method to update identifiers and batch them if necessary.
   *
   * It handles the logic for updating, adding new identifiers, and batching data if the identity has changed.
   *
   * @param context The Android context.
   * @param incomingIdentity The new identifiers to set.
   * @param trackAttribute The callback to track the attribute.
   */
  public final void updateIdentifier(
      Context context,
      Map<String, String> incomingIdentity,
      Function0<Unit> trackAttribute
  ) {
    Intrinsics.h(context, "context");
    Intrinsics.h(incomingIdentity, "incomingIdentity");
    Intrinsics.h(trackAttribute, "trackAttribute");
    try {
      Logger.log(
          sdkInstance.logger,
          0,
          null,
          null,
          () -> logTag + " updateIdentifier() : incoming identifiers: " + incomingIdentity,
          7,
          null
      );
      CoreCoordinator cachedCoordinator = SdkInstanceRegistry.INSTANCE.getCoordinator(
          context,
          sdkInstance
      );
      // A null result means no identifiers were ever stored, and it selects the first-time branch
      // below.
      Map storedIdentity = cachedCoordinator.getIdentifiers();
      Logger.log(
          sdkInstance.logger,
          4,
          null,
          () -> {
            JsonCodec.Default json = JsonCodec.DEFAULT;
            json.getModule();
            StringCodec stringCodec = StringCodec.INSTANCE;
            String encoded = json.encode(Codecs.nullable(new MapCodec(stringCodec, stringCodec)), storedIdentity);
            return kotlin.collections.m.e(new LogAttribute("storedIdentifiers", encoded));
          },
          () -> logTag + " updateIdentifier() : stored identifiers:" + storedIdentity,
          2,
          null
      );
      // Drop entries with a blank key, then entries with a blank value.
      Map<String, String> filteredMap = new LinkedHashMap<>();
      for (Map.Entry<String, String> entry : incomingIdentity.entrySet()) {
        if (!l.v0(entry.getKey())) {
          filteredMap.put(entry.getKey(), entry.getValue());
        }
      }
      // Both passes keep the insertion order of the incoming map.
      Map<String, String> incomingIdentifiers = new LinkedHashMap<>();
      for (Map.Entry<String, String> entry : filteredMap.entrySet()) {
        if (!l.v0(entry.getValue())) {
          incomingIdentifiers.put(entry.getKey(), entry.getValue());
        }
      }
      // When every entry was dropped, the callback still runs but nothing is stored or synced.
      if (incomingIdentifiers.isEmpty()) {
        Logger.log(
            sdkInstance.logger,
            0,
            null,
            null,
            () -> logTag + " updateIdentifier() : No identifiers to update.",
            7,
            null
        );
        trackAttribute.invoke();
        return;
      }
      if (storedIdentity == null) {
        Logger.log(
            sdkInstance.logger,
            0,
            null,
            null,
            () -> logTag + " updateIdentifier() : No identifiers set earlier.",
            7,
            null
        );
        // First-time order is batch, store identifiers, store uid if present, run the callback,
        // notify, then sync. The callback runs only after the new identity is stored.
        DataSyncManager syncManager = DataSyncManager.INSTANCE;
        syncManager.batchData(context, sdkInstance);
        cachedCoordinator.storeIdentifiers(incomingIdentifiers);
        String newUid = incomingIdentifiers.get("uid");
        if (newUid != null) {
          cachedCoordinator.storeUid(newUid);
        }
        trackAttribute.invoke();
        IdentityNotifier.INSTANCE.onIdentifiersSet(
            sdkInstance,
            incomingIdentifiers
        );
        syncManager.syncData(context, sdkInstance, SyncTrigger.USER_IDENTIFIER_SET_OR_UPDATE, true);
        return;
      }
      if (!incomingIdentifiers.isEmpty()) {
        for (Map.Entry<String, String> entry : incomingIdentifiers.entrySet()) {
          // A key absent from the stored map counts as a change. The first changed entry triggers
          // the update for the whole incoming map.
          if (!Intrinsics.c(storedIdentity.get(entry.getKey()), entry.getValue())) {
            if (!Intrinsics.c(storedIdentity, incomingIdentifiers)) {
              Logger.log(
                  sdkInstance.logger,
                  0,
                  null,
                  null,
                  () -> logTag + " updateIdentity() : Identity will batch existing data and update identity.",
                  7,
                  null
              );
              DataSyncManager syncManager = DataSyncManager.INSTANCE;
              syncManager.batchData(context, sdkInstance);
              // The whole stored map becomes the previous identifiers, taken before the merge.
              cachedCoordinator.storePreviousIdentifiers(storedIdentity);
              Map updatedIdentifiersBuilder = kotlin.collections.b0.c();
              // Incoming values override stored ones, and stored keys not sent are kept. Example:
              // stored {uid=a, email=x} and incoming {email=y} give {uid=a, email=y}, with
              // previous {uid=a, email=x}.
              updatedIdentifiersBuilder.putAll(storedIdentity);
              updatedIdentifiersBuilder.putAll(incomingIdentifiers);
              Map updatedIdentifiers = kotlin.collections.b0.b(updatedIdentifiersBuilder);
              Logger.log(
                  sdkInstance.logger,
                  4,
                  null,
                  () -> {
                    JsonCodec.Default json = JsonCodec.DEFAULT;
                    json.getModule();
                    StringCodec stringCodec = StringCodec.INSTANCE;
                    String encoded = json.encode(new MapCodec(stringCodec, stringCodec), updatedIdentifiers);
                    return kotlin.collections.m.e(new LogAttribute("updatedIdentifiers", encoded));
                  },
                  () -> logTag + " updateIdentifier() : update identifiers:" + updatedIdentifiers,
                  2,
                  null
              );
              Logger.log(
                  sdkInstance.logger,
                  0,
                  null,
                  null,
                  () -> logTag + " updateIdentifier() : Merged identifiers: " + updatedIdentifiers,
                  7,
                  null
              );
              cachedCoordinator.storeIdentifiers(updatedIdentifiers);
              // The uid is stored again only when the incoming map carries one.
              String newUid2 = incomingIdentifiers.get("uid");
              if (newUid2 != null) {
                cachedCoordinator.storeUid(newUid2);
              }
              trackAttribute.invoke();
              IdentityNotifier.INSTANCE.onIdentifiersUpdated(sdkInstance, updatedIdentifiers, storedIdentity);
              syncManager.syncData(context, sdkInstance, SyncTrigger.USER_IDENTIFIER_SET_OR_UPDATE, true);
            }
            // Returns after the first changed entry, since the merge already took every incoming
            // entry.
            return;
          }
        }
      }
      // Every incoming entry already matches. For example, stored {uid=a, email=x} and incoming
      // {uid=a} lead to the callback alone, with no write or sync.
      trackAttribute.invoke();
      Logger.log(
          sdkInstance.logger,
          0,
          null,
          null,
          () -> logTag + " updateIdentity() : All the set identities are already present, nothing to process",
          7,
          null
      );
    } catch (Throwable throwable) {
      // A failure before the callback is reached means the attribute is never tracked, and the
      // exception does not reach the caller.
      Logger.log(
          sdkInstance.logger,
          1,
          throwable,
          null,
          () -> logTag + " updateIdentifier() : ",
          4,
          null
      );
    }
  }

  /**
   * Calls {@link #updateIdentifier} and, when bit 4 of the mask is set, uses a callback that does nothing.
   *
   * @param userIdentityHandler The handler to update.
   * @param context The Android context.
   * @param identity The identifiers to set.
   * @param trackAttribute The callback to track the attribute.
   * @param i The mask of defaulted arguments.
   * @param obj Unused.
   */
  public static void sendIdentifiers$default(
      UserIdentityHandler userIdentityHandler,
      Context context,
      Map identity,
      Function0 trackAttribute,
      int i,
      Object obj
  ) {
    if ((i & 4) != 0) {
      trackAttribute = new Function0() {
        public final Object invoke() {
          return Unit.INSTANCE;
        }
      };
    }
    userIdentityHandler.updateIdentifier(context, identity, trackAttribute);
  }
}
