// Stand-in for ViewPager's page-change listener, scroll part (library piece no job reaches).
package app.widget

interface PageScrollListener {
    fun onPageScrolled(i: Int, f: Float)
}
