// Stand-in for an unknown library builder with int fields c and b (SwitchFunction index 0; library piece no job reaches).
package Y2

class h_2 {
    @JvmField var c: Int = 0
    @JvmField var b: Int = 0
}
