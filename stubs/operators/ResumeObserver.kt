// Stand-in for an RxJava 2 internal resume-next observer (library piece no job reaches).
package operators

import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

class ResumeObserver : AtomicReference<Disposable>()
