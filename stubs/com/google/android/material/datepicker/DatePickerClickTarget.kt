// Stand-in for a Material datepicker internal click target (library piece no job reaches).
package com.google.android.material.datepicker

open class DatePickerClickTarget {
    open fun handleClick() {}
}
