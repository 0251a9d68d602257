// Stand-in for Compose runtime's Composer as remember/effect helpers use it; a library piece no job reaches.
package app.state;

public abstract class GroupComposer {
    public Object parentContext;

    public abstract boolean changed(Object value);
    public abstract Object rememberedValue();
    public abstract void updateRememberedValue(Object value);
}
