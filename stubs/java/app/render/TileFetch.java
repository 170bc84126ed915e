// Stand-in for the maps engine's tile request (type 108): asks a tile server for one tile of a source, with the
// tile's selected map-layer item, and puts the tile image it answers into the source as a layer.
package app.render;

import app.schema.ServiceSchema;
import indoor.levels.Animation;
import indoor.levels.Camera;
import indoor.levels.TexturedDescriptor;
import model.LayerKey;
import proto.E6PointBuilder;
import proto.MessageReader;
import render.SpriteRenderable;
import sources.IndoorSource;
import tiles.TileBuffer;
import tiles.TileRequest;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;

final class TileFetch extends TileRequest {
    private final IndoorSource source;
    private final Camera tile;

    TileFetch(IndoorSource source, Camera tile) {
        this.source = source;
        this.tile = tile;
    }

    @Override
    public int getType() {
        return 108;
    }

    /** One tile entry: the tile key in 30 (zoom + 1 from bit 48, x from bit 24, y), the map-layer item in 29. */
    @Override
    public void readInto(TileBuffer buffer) throws IOException {
        E6PointBuilder entry = new E6PointBuilder(ServiceSchema.serviceInputs);
        entry.setLong(30, (long) (tile.getZoom() + 1) << 48 | (long) tile.getX() << 24 | tile.getY());
        Animation item = tile.getSelection(LayerKey.MAPS_ENGINE);
        if (item != null) {
            item.write(entry);
        }
        E6PointBuilder request = new E6PointBuilder(ServiceSchema.serviceStreams);
        request.addMessage(9, entry);
        MessageReader.write(new DataOutputStream(buffer), request);
    }

    /** The answer holds one result per entry (9), its image bytes in 2 when the server had the tile. */
    @Override
    public void complete(DataInputStream response) throws IOException {
        E6PointBuilder answer = MessageReader.parse(ServiceSchema.serviceFlags, response);
        for (int i = 0; i < answer.count(9); i++) {
            byte[] image = answer.getRepeated(9, i).getBytes(2);
            if (image != null) {
                source.put(tile, SpriteRenderable.create(new TexturedDescriptor(tile, source.getStyle(), image, new String[0],
                        new String[0], 0, Collections.emptyList())));
            }
        }
    }
}
