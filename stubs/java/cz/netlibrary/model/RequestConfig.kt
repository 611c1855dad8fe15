// A working replacement of the cz.netlibrary request library, written from its callers:
// the registry base that the net/model classes extend.
package cz.netlibrary.model

/**
 * A group of request entries; subclasses add theirs with request { } in init and are handed to
 * NetConfig.register.
 */
open class RequestConfig {
    internal val entries = mutableListOf<RequestEntry>()

    fun request(block: RequestEntry.() -> Unit) {
        entries.add(RequestEntry().apply(block))
    }
}

/**
 * One endpoint: its key, a description, a relative path (or a URL starting with http), the
 * method (unset means GET) and the ordered names that the caller's positional values pair with.
 */
class RequestEntry {
    internal var key = ""
    internal var description = ""
    internal var path = ""
    internal var requestMethod: RequestMethod? = null
    internal var paramNames: List<String> = emptyList()

    fun key(k: String) {
        key = k
    }

    fun name(n: String) {
        description = n
    }

    fun url(path: String) {
        this.path = path
    }

    fun method(m: RequestMethod) {
        requestMethod = m
    }

    fun params(vararg names: String) {
        paramNames = names.toList()
    }
}
