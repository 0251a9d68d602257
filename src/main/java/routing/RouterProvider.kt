/*
 * Lazily holds one shared Router behind the object's lock. getRouter never returns null, since a
 * null value, even one set by setRouter, is replaced by a new Router.
 */
package routing

/**
 * Holds the router that InterceptNotificationService hands message texts to. The first call
 * creates it; a test may replace it with setRouter.
 */
object RouterProvider {
    private var router: Router? = null

    @JvmStatic
    @Synchronized
    fun getRouter(): Router? {
        if (router == null) router = Router()
        return router
    }

    @JvmStatic
    @Synchronized
    fun setRouter(value: Router?) {
        router = value
    }
}
