/*
 * Holds two shared Policy instances, each built with the same argument.
 */
package app.state;

import app.database.Policy;

public abstract class ConcurrencyPolicies {
    public static final Policy primary = new Policy(5);
    public static final Policy secondary = new Policy(5);
}
