package unnamed

/** The protocol part of a domain key (`<bizName>_<protocol>_<env>`). */
enum class DomainProtocol(val protocol: String) {
    HTTPS("https"),
    WSS("wss"),
    RESOURCE("resource")
}
