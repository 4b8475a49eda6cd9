/*
 * Pairs the response text from the reader with the Payload holding the request's start and end
 * times.
 */
package app.http

data class HttpResponse(val body: String?, val timing: Payload)
