// Stand-in for the private fields of Volley's DefaultRetryPolicy (library piece no job reaches).
package network

/**
 * Every field starts at zero in this stub, while Volley's no-argument DefaultRetryPolicy starts
 * with a 2500 ms timeout, one retry and a multiplier of 1.
 */
open class RetryPolicyImpl {
    @JvmField
    var currentRetryCount: Int = 0

    @JvmField
    var currentTimeoutMs: Int = 0

    @JvmField
    var backoffMultiplier: Float = 0f

    @JvmField
    var maxNumRetries: Int = 0
}
