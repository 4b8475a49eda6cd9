package app.inbox

/** What MessageActionReadyListener does to an inbox message. */
enum class MessageAction { MARK_AS_READ, DELETE }
