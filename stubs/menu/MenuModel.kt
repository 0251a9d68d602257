// Stand-in name for AppCompat's MenuBuilder (library piece no job reaches).
package menu

typealias MenuModel = androidx.appcompat.view.menu.MenuBuilder
