/*
 * Two shared keyed lambdas built from the primary and secondary content lambdas.
 */
package app.ui;

import lambdas.KeyedLambda;

public abstract class Palettes {
    public static final KeyedLambda primaryStyle = new KeyedLambda(2044621881, false, ContentLambda.Companion.getPRIMARY());
    public static final KeyedLambda secondaryStyle = new KeyedLambda(1093954547, false, ContentLambda.Companion.getSECONDARY());
}
