/*
 * Creates the AdRepositoryImpl lazily on the first get and returns that same instance after that.
 */
package unnamed

/**
 * 仓库的唯一提供者：所有调用方共用同一个 [AdRepositoryImpl]。
 */
object RepositoryProvider {

    val adRepository: AdRepository by lazy { AdRepositoryImpl() }

    fun get(): AdRepository = adRepository
}
