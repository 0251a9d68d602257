// Stand-in for ViewPager's page-change listener, selection and state part (library piece no job reaches).
package app.widget

interface PageStateListener {
    fun onPageSelected(i: Int)

    fun onPageScrollStateChanged(i: Int)
}
