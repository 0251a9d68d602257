package app.adapter

/** The same row holder under the name BinderDispatcher imports. */
typealias BaseViewHolder = app.base.BaseViewHolder
