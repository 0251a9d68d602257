// Stand-in for the androidx owner type (lifecycle / view-model store / saved-state) kept in a view tag (library piece no job reaches).
package app.view

interface ViewTreeOwner
