package com.dranebex.core.exception

class KusNotInitializedException(message: String) : IllegalStateException(message)

/** A setting the organisation must have is missing; propertyName names it. */
class KusMissingPropertyException(val propertyName: String) :
    IllegalStateException("Missing property: $propertyName")

class KusConversationClosedException(message: String = "Conversation is closed") : IllegalStateException(message)
