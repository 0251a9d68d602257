// Stand-in for Compose runtime's DisposableEffectScope (the scope an effect runs in); a library piece no job reaches.
package app.state;

public final class MessageFetchTask {
}
