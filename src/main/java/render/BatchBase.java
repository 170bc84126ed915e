/*
 * Abstract renderable base that stores the texture-name set given to its constructor by reference
 * and leaves byte-size reporting to subclasses.
 */
package render;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public
abstract
class BatchBase
implements Renderable
{
    protected
	List items=
	    new ArrayList(); 	
    private
	final Set textureNames;

    public BatchBase(final Set source) {
        textureNames = source;
    }
        
    public abstract int getVertexBytes();
    
    public abstract int getIndexBytes();
    
    public final
    Set getTextureNames() { return textureNames; }
}
