package app.map

/** The map page MapReadyStub sets up is the LocationMapFragment. */
typealias MapFragment = app.chatbot.LocationMapFragment
