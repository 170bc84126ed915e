/*
 * Running size tallies that OutlinedBatch.create adds to face by face before it allocates buffers.
 */
package render;

final class BatchCounters
{
    int vertexCount;
    int indexCount;
    int vertexBytes;
    int textureBytes;
}
