// Stand-in for the list-adapter library's binder names (renamed): the app's binders of the same shape.
package app.adapters

typealias ErrorViewBinder = app.chat.ErrorStateBinder
typealias LocationViewBinder = app.chat.LocationBinder
typealias TypedBinder = app.chat.BinderDispatcher
