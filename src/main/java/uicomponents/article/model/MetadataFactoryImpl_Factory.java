/*
 * Builds MetadataFactoryImpl objects for Dagger from a DeviceInfo and an ImageUrlFormatter. create
 * stores the two providers. Each get call asks both providers for a value and passes them to
 * newInstance, so every get makes a new MetadataFactoryImpl.
 */
package uicomponents.article.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.dependencies.ImageUrlFormatter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MetadataFactoryImpl_Factory implements Factory<MetadataFactoryImpl> {
  private final Provider<DeviceInfo> deviceInfoProvider;

  private final Provider<ImageUrlFormatter> imageUrlFormatterProvider;

  private MetadataFactoryImpl_Factory(Provider<DeviceInfo> deviceInfoProvider,
      Provider<ImageUrlFormatter> imageUrlFormatterProvider) {
    this.deviceInfoProvider = deviceInfoProvider;
    this.imageUrlFormatterProvider = imageUrlFormatterProvider;
  }

  @Override
  public MetadataFactoryImpl get() {
    // The providers are read here at get time, not in create, so their own scoping decides whether
    // the same DeviceInfo or formatter is reused across objects.
    return newInstance(deviceInfoProvider.get(), imageUrlFormatterProvider.get());
  }

  public static MetadataFactoryImpl_Factory create(Provider<DeviceInfo> deviceInfoProvider,
      Provider<ImageUrlFormatter> imageUrlFormatterProvider) {
    return new MetadataFactoryImpl_Factory(deviceInfoProvider, imageUrlFormatterProvider);
  }

  public static MetadataFactoryImpl newInstance(DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter) {
    return new MetadataFactoryImpl(deviceInfo, imageUrlFormatter);
  }
}
