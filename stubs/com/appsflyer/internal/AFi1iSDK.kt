// Stand-in for an AppsFlyer internal (AFi1iSDK is not in the served jar; library piece no job reaches).
package com.appsflyer.internal

open class AFi1iSDK
