// Stand-in for the list-adapter library's adapter options (renamed; no options are read).
package app.options

class AdapterOptions
