/*
 * Holds one instance, created at class initialization and returned as SingletonBase.
 */
package unnamed;

class DefaultSingletonHolder extends SingletonBase {
    private static final DefaultSingletonHolder instance = new DefaultSingletonHolder();

    public static SingletonBase getInstance() {
        return instance;
    }
}
