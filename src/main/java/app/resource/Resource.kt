package app.resource

/** A shop web view event: load a url (NAVIGATE, [data] is the url), or pause/resume its progress. */
class Resource(val status: Status, val data: Any? = null)

enum class Status { NAVIGATE, PAUSE, RESUME }
