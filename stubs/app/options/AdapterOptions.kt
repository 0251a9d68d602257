// Stand-in for the list-adapter library's adapter options (renamed; library piece no job reaches).
package app.options

class AdapterOptions
