/*
 * Splits runs of fixed-size elements into chunks capped at 8192 / elementSizeBytes elements each.
 * For every chunk it records the source offset, byte length and a position scaled by the element
 * index. A first pass counts chunks so that every array is sized exactly, and a second pass fills
 * them. The result is returned as a ChunkPlan.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;

public final class ChunkPlanner {

  public static ChunkPlan planChunks(int elementSizeBytes, long[] elementOffsets,
      int[] elementCounts, long approxBytesPerChunk) {
    // Integer division: with 12-byte elements this gives 682 elements, or 8184 bytes for a full
    // chunk.
    int maxChunkElements = 8192 / elementSizeBytes;

    int totalChunks = 0;
    for (int elemCount : elementCounts) {
      // A run of 1500 elements with a cap of 682 needs 3 chunks (682, 682 and 136 elements).
      totalChunks += Util.ceilDivide(elemCount, maxChunkElements);
    }

    long[] chunkOffsets = new long[totalChunks];
    int[] chunkSizes = new int[totalChunks];
    int maxChunkSize = 0;
    long[] chunkFilePositions = new long[totalChunks];
    int[] chunkCounts = new int[totalChunks];

    int indexSoFar = 0; int nextChunkIndex = 0;
    for (int i = 0; i < elementCounts.length; i++) {
      int elemCount = elementCounts[i];
      long offset = elementOffsets[i];
      // Split each run into chunks of at most maxChunkElements elements.
      while (elemCount > 0) {
        int count = Math.min(maxChunkElements, elemCount);
        chunkOffsets[nextChunkIndex] = offset;
        chunkSizes[nextChunkIndex] = elementSizeBytes * count;
        maxChunkSize = Math.max(maxChunkSize, chunkSizes[nextChunkIndex]);
        // indexSoFar counts the elements already emitted, so the second chunk of the 1500-element
        // example gets position 682 * approxBytesPerChunk.
        chunkFilePositions[nextChunkIndex] = indexSoFar * approxBytesPerChunk;
        chunkCounts[nextChunkIndex] = 1;
        offset += chunkSizes[nextChunkIndex];
        indexSoFar += count;
        elemCount -= count;
        nextChunkIndex++;
      }
    }

    // Equals the total element count times approxBytesPerChunk, which is where a chunk following
    // the last one would start.
    long totalSize = approxBytesPerChunk * indexSoFar;
    return new ChunkPlan(chunkOffsets, chunkSizes, maxChunkSize, chunkFilePositions, chunkCounts,
        totalSize);
  }

  /**
   * Parallel arrays indexed by chunk number; maxSize lets a caller allocate one buffer that is
   * large enough for any chunk.
   */
  public static final class ChunkPlan {

    public final long[] offsets;
    public final int[] sizes;
    public final int maxSize;
    public final long[] positions;
    public final int[] counts;
    public final long totalFileSize;

    public ChunkPlan(long[] offsets, int[] sizes, int maxSize, long[] positions, int[] counts,
        long totalFileSize) {
      this.offsets = offsets;
      this.sizes = sizes;
      this.maxSize = maxSize;
      this.positions = positions;
      this.counts = counts;
      this.totalFileSize = totalFileSize;
    }
  }
}
