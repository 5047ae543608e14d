package com.weldeza.stepcount.mine.net

import android.util.Log
import app.core.StringTable
import app.core.net.api.request.AccountApi as ApiRequest
import api.request.ChunkListener

/**
 * Progress callback for a file request: logs the progress in debug builds
 * and forwards it to the optional listener.
 */
class TricksServiceBody(
    private val filePath: String,
    private val progressListener: ChunkListener?
) : (Long, Long) -> Unit {
    override fun invoke(bytesDone: Long, bytesTotal: Long) {
        if (ApiRequest.debug) {
            Log.d(
                StringTable[""],
                StringTable[""] + filePath + StringTable[""] + bytesDone + StringTable[""] + bytesTotal
            )
        }
        progressListener?.onChunk(filePath, bytesDone, bytesTotal)
    }

}
