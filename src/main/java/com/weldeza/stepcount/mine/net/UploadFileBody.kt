package com.weldeza.stepcount.mine.net

import android.util.Log
import app.core.StringTable
import app.core.net.api.request.AccountApi as ApiRequest
import api.request.ChunkListener

/**
 * Progress callback for a file upload: logs in debug builds and forwards
 * the progress to the optional listener.
 */
class UploadFileBody(
    private val progressListener: ChunkListener?,
    private val filePath: String
) : (Long, Long) -> Unit {
    override fun invoke(bytesDone: Long, bytesTotal: Long) {
        if (ApiRequest.debug) {
            Log.d(StringTable[""], StringTable[""])
        }
        progressListener?.onChunk(filePath, bytesDone, bytesTotal)
    }

}
