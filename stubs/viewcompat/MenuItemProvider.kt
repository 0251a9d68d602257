// Stand-in for AndroidX core's MenuProvider as Toolbar's menu host keeps it (library piece no job reaches).
package viewcompat

interface MenuItemProvider
