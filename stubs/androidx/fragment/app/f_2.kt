// Stand-in for Fragment's internal special-effects animation info (library piece no job reaches).
package androidx.fragment.app

open class f_2 {
    @JvmField
    var c: Operation = Operation()

    open class Operation {
        @JvmField
        var a: Effects = Effects()
    }

    open class Effects {
        open fun c(info: f_2) {
        }
    }
}
