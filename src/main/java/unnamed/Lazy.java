/*
 * Wraps a Provider so its value is created on first get and then reused. It uses double-checked
 * locking over the volatile value field, and the UNINITIALIZED sentinel marks "not yet created".
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import javax.inject.Provider;

/**
 * 懒加载实体，只使用所提供的提供者，在需要时推迟实体的创建。
 * 此类是线程安全的。
 *
 * @param <T> 由这个懒加载实体创建的实体类型
 */
public class Lazy<T> implements Provider<T> {
    /**
     * A private sentinel object rather than null, so a provider that returns null is still cached
     * and never called again.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider<T> provider;
    public volatile Object value;

    /**
     * 构建一个直接持有指定实体的懒加载实体。
     */
    public Lazy(T instance) {
        // Starts already initialized: provider stays null and isInitialized reports true.
        this.value = instance;
    }

    public Lazy(Provider<T> provider) {
        this.value = UNINITIALIZED;
        this.provider = provider;
    }

    /**
     * 获取类型T的实体。
     *
     * 如果实体尚未初始化, 这将调用提供者，
     * 获取的实体将存储以供今后使用。
     */
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // Reads the volatile field once into a local, so the common already-initialized path costs
        // a single volatile read and no lock.
        Object result = this.value;

        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-reads under the lock because another thread may have filled the value between
                // the first check and acquiring the lock; this keeps the provider to one call.
                result = value;

                if (result == UNINITIALIZED) {
                    result = provider.get();
                    this.value = result;

                    // 在这里删除对提供者的引用，以便让垃圾收集器回收它。
                    provider = null;
                }
            }
        }

        return (T) result;
    }

    /**
     * 测试该懒加载实体是否已持有初始化的实体。
     *
     * @return 如果已持有初始化的实体则为 true。
     */
    @VisibleForTesting
    public boolean isInitialized() {
        return value != UNINITIALIZED;
    }
}
