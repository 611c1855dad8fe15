// A working replacement of the cz.netlibrary request library, written from its callers:
// the HTTP methods a registry entry may name.
package cz.netlibrary.model

enum class RequestMethod { get, post }
