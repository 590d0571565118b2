/*
 * Singleton ClassNameMapper whose mapping yields null for every class name.
 */
package unnamed;

/**
 * ClassNameMapper that always returns null.
 */
public final class NullClassNameMapper extends ClassNameMapper {
  /**
   * The only instance, because the constructor is private.
   */
  public static final NullClassNameMapper instance = new NullClassNameMapper();

  private NullClassNameMapper() {
  }

  @Override
  public Void mapClassName(String className) {
    Intrinsics.h(className, "className");
    return null;
  }
}
