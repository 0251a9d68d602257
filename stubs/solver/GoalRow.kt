// Stand-in for ConstraintLayout solver's PriorityGoalRow (library piece no job reaches).
package solver

class GoalRow
