package render;

/**
 * Mutable pre-pass totals used to size all route buffers up front.
 */
final class BatchCounts {
    int vertexTotal;
    int indexTotal;
    int closedCount;
    int closedIndices;
    int specialCount;
    int specialIndices;
    int arrowCount;
    int arrowIndices;
    /**
     * fillFlag stays null until the first visible line fixes it.
     */
    Boolean fillFlag;
}
