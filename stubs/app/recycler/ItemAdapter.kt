// Stand-in for the list-adapter library's item adapter (renamed; only PhishingMapInit, which no job reaches, builds it).
package app.recycler

import app.holders.HolderManager
import app.options.AdapterOptions

class ItemAdapter(val holders: HolderManager, val options: AdapterOptions)
