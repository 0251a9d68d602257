// Stand-in for Firebase Auth's recaptcha retry continuation (library piece no job reaches).
package auth;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public abstract class RetryContinuation implements Continuation<Object, Task<Object>> {
}
