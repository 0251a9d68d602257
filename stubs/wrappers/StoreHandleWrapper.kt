// Stand-in for a DataStore internal wrapper (library piece no job reaches).
package wrappers

import stores.StoreHandle

class StoreHandleWrapper(@JvmField val handle: StoreHandle)
