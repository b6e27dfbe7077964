/*
 * Error is an Event<Nothing>, so through the out parameter it fits any Event<T>.
 */
package app.efficiency2

/**
 * The outcome of a request a screen waits for: a success carrying the response, or an error with
 * the message to show.
 */
sealed class Event<out T> {
    class Success<out T>(val data: T) : Event<T>()
    class Error(val msg: String?) : Event<Nothing>()
}
