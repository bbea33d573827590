package unnamed

/**
 * In the shown code, LOADING carries neither data nor message.
 */
enum class ResultState { LOADING, SUCCESS, ERROR }

/**
 * The state of a background job with its data (on SUCCESS) or its error message (on ERROR).
 */
data class Resource<out T>(val status: ResultState, val data: T?, val message: String?)
