// A working replacement of the cz.netlibrary request library, written from its callers:
// the settings that App fills in once.
package cz.netlibrary

import cz.netlibrary.model.RequestConfig
import cz.netlibrary.model.RequestEntry

object NetConfig {
    /** Base URL (ending in "/") that relative entry paths are joined to; read for every request. */
    var baseUrl: () -> String = { "" }

    /** Headers put on every request; read for every request. */
    var headers: () -> Map<String, String> = { emptyMap() }

    internal val entries = HashMap<String, RequestEntry>()

    fun register(vararg configs: RequestConfig) {
        configs.forEach { config -> config.entries.forEach { entries[it.key] = it } }
    }
}
