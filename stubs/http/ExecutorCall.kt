// Stand-in for Retrofit's package-private ExecutorCallbackCall (library piece no job reaches).
package http

import java.util.concurrent.Executor
import retrofit2.Call

class ExecutorCall(@JvmField val callbackExecutor: Executor, @JvmField val delegate: Call<Any?>)
