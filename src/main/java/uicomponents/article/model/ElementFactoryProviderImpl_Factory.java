/*
 * Supplies ElementFactoryProviderImpl objects for Dagger. get goes through newInstance, which
 * builds a fresh object on every call, while create hands out one shared factory held in
 * InstanceHolder.
 */
package uicomponents.article.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ElementFactoryProviderImpl_Factory implements Factory<ElementFactoryProviderImpl> {
  @Override
  public ElementFactoryProviderImpl get() {
    return newInstance();
  }

  public static ElementFactoryProviderImpl_Factory create() {
    // The factory keeps no state, so the single instance the holder class creates on first use
    // serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static ElementFactoryProviderImpl newInstance() {
    return new ElementFactoryProviderImpl();
  }

  public static final class InstanceHolder {
    static final ElementFactoryProviderImpl_Factory INSTANCE = new ElementFactoryProviderImpl_Factory();

    private InstanceHolder() {
    }
  }
}
