package api.request;

/**
 * Interface for a Listener class which is notified of a received chunk.
 */
public interface ChunkListener {

    /**
     * Invoked for a received chunk.
     * 
     * @param request Request label.
     * @param chunkInfo First counter value.
     * @param chunkNumber Second counter value.
     */
    public void onChunk(String request, long chunkInfo, long chunkNumber);
}
