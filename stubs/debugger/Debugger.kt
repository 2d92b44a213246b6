// Stand-ins for the J2V8 debugger's DevTools helpers (com.alexii:j2v8-debugger, served only by JitPack and built on
// the native J2V8), under the package the app names: protocol method names, the script source provider, and the
// holder that joins a messenger and the scripts to the DevTools bridge. Never called by the app (V8SharedLibrary's
// addDebugDevTools and initializeStetho have no callers).
package debugger

import android.content.Context
import com.alexii.j2v8debugger.V8Messenger
import java.util.concurrent.ExecutorService

/** The scripts a debugger may show. */
interface ScriptSourceProvider {
    val allScriptIds: Collection<String>

    fun getSource(scriptId: String): String
}

object DebugScripts {
    fun loadBundle() = "Debugger.enable"

    fun loadFallbackRoot() = "Runtime.runIfWaitingForDebugger"
}

object DebugOptions {
    fun maxScriptsCacheSize() = "Debugger.setMaxScriptsCacheSize"

    fun maxDepth() = "Debugger.setAsyncCallStackDepth"
}

object SplitData {
    var scripts: ScriptSourceProvider? = null
        private set
    var messenger: V8Messenger? = null
        private set
    var executor: ExecutorService? = null
        private set

    fun initialize(context: Context, scriptSourceProvider: ScriptSourceProvider) {
        scripts = scriptSourceProvider
    }

    fun attachMessenger(v8Messenger: V8Messenger, jsExecutor: ExecutorService) {
        messenger = v8Messenger
        executor = jsExecutor
    }
}
