package app.chatbot

/** The map page CameraZoomAnimator reads (arguments, map) is the LocationMapFragment. */
typealias MapPageFragment = LocationMapFragment
