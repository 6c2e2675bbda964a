package api

import java.io.IOException

/** An HTTP answer that is not a success, with its status [code]. */
class HttpException(message: String, val code: Int) : IOException(message)
