package app.inbox

/** The kind of an inbox message, from its "type" custom key: plain news or a savings offer. */
enum class MessageType { INFORMATION, SAVINGS }
