// Stand-in for a coroutines-channel overflow policy object as the compiled code names it; a library piece no job reaches.
package app.database;

public final class Policy {
    public final int kind;

    public Policy(int kind) {
        this.kind = kind;
    }
}
