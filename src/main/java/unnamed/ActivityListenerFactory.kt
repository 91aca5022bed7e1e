package unnamed

import android.app.Activity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 * 以 Flow 的形式提供 [Activity] 状态信息的实现类。
 *
 * @property scope 提供 [ActivityHelperProvider]
 * @property registry 提供 [ListenerRegistrar] 用于注册与注销监听器
 */
class ActivityListenerFactory(
    private val scope: ActivityHelperProvider,
    private val registry: ListenerRegistrar,
) : ActivityStateTracker {
    /**
     * 收集 Flow 时向 [registry] 注册监听器，并把收到的值发送给收集方；
     * Flow 关闭时注销该监听器。
     */
    override fun stateInfo(activity: Activity): Flow<ActivityStateInfo> = callbackFlow {
        // trySend never suspends the callback; a value the channel cannot take is dropped.
        val listener = ResultListener<ActivityStateInfo> { content -> trySend(content) }
        // Runnable::run runs the callback on whatever thread the registry delivers on.
        registry.register(activity, Runnable::run, listener)
        // Keeps the flow open until collection is cancelled, then unregisters this same listener
        // instance.
        awaitClose { registry.unregister(listener) }
    }.flowOn(DispatcherProvider.dispatcher())
}
