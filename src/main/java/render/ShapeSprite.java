/*
 * Draws a label made of a leading part and an optional trailing part, and places the trailing part
 * at one of an ordered list of anchor slots around the leading part. The factory methods build the
 * parts and a name from a layer or a slot primitive, and return null when there is nothing to
 * show. update works out alpha, scale and screen bounds for the camera and keeps them in fields.
 * draw then applies the stored scale and the current slot's offsets. advanceSlot steps through the
 * slots and then, once, moves to a secondary anchor, recomputing bounds each time.
 */
package render;

import app.render.RenderClock;
import app.render.RenderItem;
import app.render.RenderUtils;
import app.render.ScratchStore;
import app.label.KeyedLabelSource;
import app.label.LabelSource;
import app.label.LabelStyle;
import app.buildings.IdLookup;
import app.buildings.TextureCache;
import model.Animator;
import animation.Easing;
import anim.Fade;
import camera.CameraState;
import graphics.GlContext;
import graphics.ScratchPool;
import graphics.TextureLoader;
import indoor.levels.CelestialSample;
import indoor.levels.Feature;
import indoor.levels.Layer;
import indoor.levels.Primitive;
import indoor.levels.Region;
import indoor.levels.SlotPrimitive;
import indoor.levels.TextBlock;
import indoor.levels.TextRun;
import indoor.levels.FixedVec;
import indoor.levels.Anchor;
import indoor.levels.Visitor;

import javax.microedition.khronos.opengles.GL10;

public class ShapeSprite extends GestureListener
{
   /**
    * Used whenever there is no trailing part, so advanceSlot can only fall back to the secondary
    * anchor.
    */
   private static final AnchorSlot[] EMPTY_SLOTS = new AnchorSlot[0];
   /**
    * Default order tried by advanceSlot: above and centered, below and centered, then left and
    * right with the facing alignment.
    */
   private static final AnchorSlot[] DEFAULT_SLOTS =
   {
     new AnchorSlot(AnchorKind.TOP, TouchListener.CENTER), new AnchorSlot(AnchorKind.BOTTOM, TouchListener.CENTER),
     new AnchorSlot(AnchorKind.LEFT, TouchListener.RIGHT), new AnchorSlot(AnchorKind.RIGHT, TouchListener.LEFT)};
   /**
    * Scratch output for cam.project; only indices 0 and 1, the projected screen x and y, are read.
    */
   private final float[] corners = new float[8];
   private final String name;
   private final boolean flagged;
   private final AnchorSlot[] slots;
   /** Sum of the areas of the leading and trailing parts. */
   private final float $preferredWidth;
   /**
    * Screen region from the last full update; advanceSlot sets it to null so the next update
    * rebuilds it.
    */
   private CelestialSample cachedBounds;
   /**
    * Stays -1 until update stores computeScale; the fast path in update needs it positive, and
    * draw passes it to applyTransform.
    */
   private float scale = -1F;
   private Fade fadeTimer;
   /**
    * Bearing and flat-camera flag from the last bounds computation, compared by update to decide
    * whether the cached bounds still hold.
    */
   private float lastAngle;
   private boolean cacheValid;
   protected Anchor primaryShape;
   /**
    * Fallback anchor that advanceSlot switches to once every slot at the primary anchor has been
    * tried; cleared after that one switch.
    */
   private Anchor secondaryShape;
   /**
    * Optional leading part.
    */
   protected NodeType leadingPart;
   /**
    * Optional trailing part, placed by the current anchor slot.
    */
   protected NodeType trailingPart;
   private int slotIndex;
   private boolean initialized;
   /**
    * Box around the anchor, in pixels before the distance adjustment in update; rebuilt only when
    * update does a full pass.
    */
   protected float boundLeft;
   protected float boundRight;
   protected float boundTop;
   protected float boundBottom;
   protected AnchorSlot currentSlot;
   private boolean mirrored;

   /**
    * When second is null the given slots are ignored and EMPTY_SLOTS is used; otherwise as must
    * hold at least one slot, because slots[0] becomes the current slot and its alignment is pushed
    * to the trailing part. Example area sum: parts of 40x10 and 20x5 give 400 + 100 = 500.
    */
   ShapeSprite(Primitive prim, LabelSource lbl, String n,
                 Anchor primary, Anchor sec, float w, float h, boolean isl, boolean fi,
                 NodeType first, NodeType second, AnchorSlot[] as, boolean withOutline)
   {
     super(prim, lbl, prim.getType(), w, h, prim.getPriority(), isl, withOutline);
     name = n;
     primaryShape = primary;
     secondaryShape = sec;
     leadingPart = first;
     trailingPart = second;
     flagged = fi;
     as = trailingPart == null ? EMPTY_SLOTS : as;
     slots = as;
     slotIndex = 0;
     if (trailingPart != null)
     {
       currentSlot = slots[slotIndex];
       trailingPart.setAnchor(currentSlot.alignment);
     }
     initialized = false;
     // Sum of the part areas
     float w2 = 0;
     if (first != null)
       w2 += first.getWidth() * first.getHeight();
     if (second != null)
       w2 += second.getWidth() * second.getHeight();
    $preferredWidth = w2;
   }

   /**
    * Computes the scale for the current camera, either at the anchor position
    * or at the camera distance.
    *
    * @param cam the camera
    */
   private float computeScale(CameraState cam)
   {
     // Flagged sprites scale by the distance to their own anchor; others use the camera distance
     // and have their bounds rescaled in update instead.
     if (flagged)
       return cam.scaledBy(1, cam.distanceTo(primaryShape.getPosition()));
     else
       return cam.scaledBy(1, cam.getDistance());
   }

   /**
    * Lerps the alpha based on the given scale and the style's zoom values.
    */
   static int toAlpha(Feature layer, LabelStyle sub, float scale)
   {
     // The style's lineSpacing, minWidth and minHeight are passed to lerpAlpha, and the result is
     // truncated to int.
     return (int)GestureListener.lerpAlpha(layer, sub.lineSpacing, sub.minWidth, sub.minHeight, scale);
   }

   /**
    * Creates a ShapeSprite for the given layer, or null if the layer has no
    * usable title.
    *
    * @param parent    the parent layer.
    * @param lbl     the label.
    * @param cam     the camera
    */
   public static ShapeSprite create(Layer parent, LabelSource lbl, boolean isl, CameraState cam, TextureLoader texenv, RenderClock frameTimer, LabelStyle lblStyle)
   {
     // Create the leading part of this ShapeSprite
     NodeType t = NodeType.create(parent.getTitleBlock(), parent, cam, texenv, frameTimer, lblStyle);
     // No title, or an empty one, means no sprite at all.
     if (t == null || t.isEmpty())
       return null;
     // Create the trailing part of this ShapeSprite
     NodeType r = null;
     // A body that fails to build rejects the whole sprite, while an empty body only drops the
     // trailing part.
     if (parent.getBodyBlock() != null)
     {
       r = NodeType.create(parent.getBodyBlock(), parent, cam, texenv, frameTimer, lblStyle);
       if (r == null)
         return null;
       if (r.isEmpty())
         r = null;
     }
     // Create the Anchor slots to attach the trailing part
     AnchorSlot[] slots;
     // Defaults apply only when the layer lists no slots and a trailing part exists; with no slots
     // and no trailing part the array is empty, and a layer's slots are discarded by the
     // constructor when there is no trailing part.
     if (parent.slots().length == 0 && r != null)
       slots = DEFAULT_SLOTS;
     else
     {
       slots = new AnchorSlot[parent.slots().length];
       for (int i = 0; i < slots.length; i++)
         slots[i] = new AnchorSlot(AnchorKind.fromCode(parent.slots()[i].anchorCode()), TouchListener.fromCode(parent.slots()[i].alignCode()));
     }
     // Set when there is no trailing part or only a single slot
     boolean flagged = r == null || slots.length == 1;
     // Generate the pretty-print name for the instance
     ShapeSprite li;
     // The layer's first point becomes the primary anchor; no secondary anchor is passed from this
     // path.
     Anchor radios = parent.points()[0];
     FixedVec where = radios.getPosition();
     StringBuilder id = new StringBuilder();
     // The name joins the named entries of the title and body, the prefix text, and then either
     // the label or, when there is no label and the text block has more than 13 entries, the
     // anchor position.
     for (int i = 0; i < parent.getTitleBlock().entryCount(); i++)
     {
       TextRun entry = parent.getTitleBlock().getEntry(i);
       if (entry.hasName())
         id.append(entry.getName());
     }
     if (parent.getBodyBlock() != null)
       for (int i = 0; i < parent.getBodyBlock().entryCount(); i++)
       {
         TextRun entry = parent.getBodyBlock().getEntry(i);
         if (entry.hasName())
           id.append(entry.getName());
       }
     if (parent.getPrefix() != null)
       id.append(parent.getPrefix().getText());
     if (parent.getLabel().length() > 0)
       id.append(parent.getLabel());
     else
       if (parent.getTextBlock().entryCount() > 13) id.append(where.toString());

     String nameOfLi = id.toString();
     // PositionedSprite is chosen only when the layer prefers its label, the label is non-empty
     // and the style is shadowed.
     if (parent.isPreferLabel() && parent.getLabel().length() > 0 && lblStyle.shadowed)
       li = new PositionedSprite(parent, lbl, nameOfLi, radios, parent.getWidth(), parent.getHeight(), isl, flagged, t, r, slots, lblStyle.outlined);
     else
       li = new ShapeSprite(parent, lbl, nameOfLi, radios, null, parent.getWidth(), parent.getHeight(), isl, flagged, t, r, slots, lblStyle.outlined);
     return li;
   }

   /**
    * Builds a sprite with no trailing part and no slots; the lower position becomes the primary
    * anchor and the optional upper one the fallback, both wrapped in new Anchor objects. Width and
    * height are -1 and flagged is false.
    */
   public static ShapeSprite createFromSlot(SlotPrimitive primitive, int index, LabelSource lbl, FixedVec lower, FixedVec upper, boolean isl, LabelStyle lblStyle, CameraState cam, TextureLoader texenv)
   {
     TextBlock tb = primitive.getTextBlock(index);
     // Generate the pretty-print name for this ShapeSprite
     StringBuilder nameBuffer = new StringBuilder();
     for (int i = 0; i < tb.entryCount(); i++)
     {
       TextRun entry = tb.getEntry(i);
       // A single label-only entry rejects the whole block, even after earlier names were
       // appended.
       if (entry.isLabelOnly())
         return null;
       if (entry.hasName())
         nameBuffer.append(entry.getName());
     }
     if (nameBuffer.length() == 0)
       return null;
     NodeType top = NodeType.create(tb, primitive, cam, texenv, null, lblStyle);
     if (top == null)
       return null;
     Anchor lowerCopy = new Anchor(lower, 0, 0, null, 0, 0, 0);
     Anchor upperCopy = upper == null ? null : new Anchor(upper, 0, 0, null, 0, 0, 0);
     return new ShapeSprite(primitive, lbl, nameBuffer.toString(), lowerCopy, upperCopy,
                          -1F, -1F, isl, false, top, null, EMPTY_SLOTS, lblStyle.outlined);
   }

   /**
    * Draws this ShapeSprite on the screen.
    *
    * @param cam  the camera.
    * @param env the render item.
    */
   @Override
   public final void draw(GlContext out, CameraState cam, RenderItem env)
   {
     // The fade timer is created lazily on the first draw, and only when the inherited animated
     // flag is set.
     if (!initialized)
     {
       if (animated) fadeTimer = new Fade(Easing.LINEAR);
       initialized = true;
     }
     GL10 glMatrix = out.getGl();
     // Pairs with the pop at the end, so every translate and rotate below is undone after drawing.
     glMatrix.glPushMatrix();
     GL10 gl = out.getGl();
     FixedVec radiosA = primaryShape.getPosition();
     // Snap to whole pixels while the camera is still, unrotated and untilted
     if (!cam.isMoving() && (!primaryShape.hasAngle() || primaryShape.getAngle() - cam.getBearing() == 0) && cam.getTilt() == 0)
     {
       cam.project(primaryShape.getPosition(), corners);
       radiosA = cam.screenToWorld(Math.round(corners[0]), Math.round(corners[1]));
     }
     RenderUtils.applyTransform(out, cam, radiosA, scale);
     // Fade is 16.16 fixed point, so 65536 is fully opaque; once the timer reaches it the timer is
     // dropped and later frames use the alpha from update.
     int fade;
     if (fadeTimer != null)
     {
       fade = fadeTimer.advance(out);
       if (fade == 65536) fadeTimer = null;
     }
     else
       fade = alpha;
     out.getGl().glColor4x(fade, fade, fade, fade);
     // For angled anchors the relative angle is wrapped into [0, 360); between 90 and 270 the
     // drawn angle is turned by 180. Example: angle 200, bearing 0 gives a = 200, so nz = 380,
     // wrapped to 20.
     if (primaryShape.hasAngle())
     {
       float a = primaryShape.getAngle() - cam.getBearing();
       if (a < 0) a += 360;
       float nz = primaryShape.getAngle();
       if (!mirrored && a > 90F && a < 270F)
         nz += 180;
       if (nz >= 360)
         nz = nz - 360;
       gl.glRotatef(nz, 0F, 0F, -1F);
       gl.glRotatef(-90F, 1F, 0F, 0F);
     }
     else
       RenderUtils.applyCamera(gl, cam);
     float dw = 0, dh = 0, marker = 0, row = 0;
     if (leadingPart != null)
     {
       dw = leadingPart.getWidth();
       dh = leadingPart.getHeight();
       marker = leadingPart.getWidth() / 2;
       row = leadingPart.getHeight() / 2;
       // Moves left by half the width and along z by half the height, so the leading part is
       // centered on the anchor; a 40x10 part is shifted by (-20, 0, -5).
       gl.glTranslatef(-marker, 0, -row);
       leadingPart.draw(out, cam, env);
     }
     // Offsets are taken from the leading part's corner, since its translation is still in effect;
     // dy starts at the leading height, which cases 5, 8 and 9 keep. Example for RIGHT with
     // leading 40x10 and trailing 20x6: dx = 40, dy = 5 - 3 = 2.
     if (trailingPart != null)
     {
       // Offset of the trailing part, by anchor kind
       float dx;
       float dy = dh;
       switch (SwitchMaps.anchorMap[currentSlot.type - 1])
       {
         case 1:
           dx = marker - trailingPart.getWidth() / 2;
           dy = row - trailingPart.getHeight() / 2;
           break;
         case 2:
           dy = row - trailingPart.getHeight() / 2;
           dx = dw;
           break;
         case 3:
           dx = -trailingPart.getWidth();
           dy = row - trailingPart.getHeight() / 2;
           break;
         case 4:
           dy = -trailingPart.getHeight();
           dx = 0;
           break;
         case 5:
           dx = 0;
           break;
         case 6:
           dy = -trailingPart.getHeight();
           dx = dw;
           break;
         case 7:
           dx = -trailingPart.getWidth();
           dy = -trailingPart.getHeight();
           break;
         case 8:
           dx = dw;
           break;
         case 9:
           dx = -trailingPart.getWidth();
           break;
         default:
           dy = 0;
           dx = 0;
           break;
       }
       // For TOP and BOTTOM the alignment replaces dx: left gives -10, right gives 10 + dw -
       // trailing width (40 + 10 - 20 = 30), center centers on the leading part.
       if (currentSlot.type == AnchorKind.TOP || currentSlot.type == AnchorKind.BOTTOM)
       {
         switch (SwitchMaps.alignMap[currentSlot.alignment - 1])
         {
           case 1:
             dx = -10;
             break;
           case 2:
             dx = 10 + dw - trailingPart.getWidth();
             break;
           case 3:
             dx = marker - trailingPart.getWidth() / 2;
             break;
           default:
             break;
         }
       }
       gl.glTranslatef(dx, 0, dy);
       trailingPart.draw(out, cam, env);
     }
     glMatrix.glPopMatrix();
   }

   /**
    * Tests if the anchor of this ShapeSprite is accepted by the visitor.
    *
    * @param arg the visitor.
    * @return true if the visitor contains the anchor position.
    */
   @Override
   public final boolean isInside(Visitor arg)
   {
     return arg.contains(primaryShape.getPosition());
   }

   /**
    * Returns the name of this sprite.
    *
    * @return the name.
    */
   @Override
   public final String getName()
   {
     return name;
   }

   /**
    * Returns the cached screen bounds, or null if they are not computed.
    *
    * @return the area bounds.
    */
   @Override
   public Region getBounds2()
   {
     return cachedBounds;
   }

   /**
    * Updates the alpha and, if needed, the screen bounds for the camera.
    *
    * @param cam the camera
    * @param out rendering context
    * @return false if the sprite is out of its scale range or has no bounds.
    */
   @Override
   public boolean update(CameraState cam, GlContext out)
   {
     // Fast path once bounds exist: alpha follows the ratio of the current scale to the stored
     // one, and the sprite is rejected outside [0.25, 2], which also covers NaN. Example: stored
     // 2, now 5 gives 2.5, so false; bounds are not recomputed here.
     if (isReady() && fitted && scale > 0)
     {
       float s = computeScale(cam) / scale;
       alpha = alphaFor(s);
       if (!(s >= 0.25f) || !(s <= 2f))
       {
         return false;
       }
       return true;
     }
     alpha = 65536;
     // The quick cache holds only while the camera is neither tilted nor rotated.
     boolean canUseQuickCache = false;
     // The quick cache applies only with zero tilt and zero bearing, while angled anchors reuse
     // bounds whenever the bearing is unchanged.
     if (cam.getTilt() == 0 && cam.getBearing() == 0)
     {
       canUseQuickCache = true;
     }
     float radiosB = cam.getBearing();
     if (cachedBounds != null && cacheValid && canUseQuickCache && radiosB == lastAngle)
     {
       return true;
     }
     if (cachedBounds != null && primaryShape.hasAngle() && radiosB == lastAngle)
     {
       return true;
     }
     cacheValid = canUseQuickCache;
     lastAngle = radiosB;
     // Half sizes go through int truncation then a shift: a width of 41.7 becomes 41, then 20.
     int thisx = 0, thisy = 0;
     if (leadingPart != null)
     {
       thisx = (int)leadingPart.getWidth() >> 1;
       thisy = (int)leadingPart.getHeight() >> 1;
     }
     if (trailingPart == null)
     {
       boundLeft = -thisx;
       boundRight = thisx;
       boundTop = -thisy;
       boundBottom = thisy;
     }
     else
     {
       // Example RIGHT with half sizes 20x5 and 10x3: left -20, right 40, top and bottom -5 and 5.
       // Cases 4 and 5 set only top and bottom; their left and right come from the alignment
       // switch below.
       int otherx = (int)trailingPart.getWidth() >> 1;
       int othery = (int)trailingPart.getHeight() >> 1;
       int maxx = thisx > otherx ? thisx : otherx;
       int maxy = thisy > othery ? thisy : othery;
       switch (SwitchMaps.anchorMap[currentSlot.type - 1])
       {
         case 2:
           boundLeft = -thisx;
           boundRight = otherx * 2 + thisx;
           boundTop = -maxy;
           boundBottom = maxy;
           break;
         case 3:
           boundLeft = -thisx - otherx * 2;
           boundRight = thisx;
           boundTop = -maxy;
           boundBottom = maxy;
           break;
         case 4:
           boundTop = -thisy;
           boundBottom = thisy + othery * 2;
           break;
         case 5:
           boundTop = -thisy - othery * 2;
           boundBottom = thisy;
           break;
         case 6:
           boundLeft = -thisx;
           boundRight = otherx * 2 + thisx;
           boundTop = -thisy;
           boundBottom = thisy + othery * 2;
           break;
         case 7:
           boundLeft = -thisx - otherx * 2;
           boundRight = thisx;
           boundTop = -thisy;
           boundBottom = thisy + othery * 2;
           break;
         case 8:
           boundLeft = -thisx;
           boundRight = otherx * 2 + thisx;
           boundTop = -thisy - othery * 2;
           boundBottom = thisy;
           break;
         case 9:
           boundLeft = -thisx - otherx * 2;
           boundRight = thisx;
           boundTop = -thisy - othery * 2;
           boundBottom = thisy;
           break;
         default:
           boundLeft = -maxx;
           boundRight = maxx;
           boundTop = -maxy;
           boundBottom = maxy;
           break;
       }
       // For TOP and BOTTOM the horizontal extent follows the alignment; left alignment with half
       // widths 20 and 30 gives left -30 and right -30 + 60 = 30, never less than 20.
       if (currentSlot.type == AnchorKind.TOP || currentSlot.type == AnchorKind.BOTTOM)
       {
         switch (SwitchMaps.alignMap[currentSlot.alignment - 1])
         {
           case 1:
             boundLeft = -thisx - 10;
             boundRight = boundLeft + otherx * 2;
             if (boundRight < thisx) boundRight = thisx;
             break;
           case 2:
             boundRight = thisx + 10;
             boundLeft = boundRight - otherx * 2;
             if (boundLeft > -thisx) boundLeft = -thisx;
             break;
           case 3:
             boundLeft = -maxx;
             boundRight = maxx;
             break;
           default:
             break;
         }
       }
     }
     FixedVec anim = ((ScratchPool) ScratchStore.scratch.get()).tmpA;
     FixedVec.subtract(cam.getOrigin(), primaryShape.getPosition(), anim);
     // Stored here for the fast path and for draw.
     scale = computeScale(cam);
     // Unflagged bounds shrink with distance from the camera: camera distance 100 and anchor
     // distance 200 halve them.
     if (!flagged)
     {
       float adjust = cam.getDistance() / cam.distanceTo(primaryShape.getPosition());
       boundLeft *= adjust;
       boundRight *= adjust;
       boundTop *= adjust;
       boundBottom *= adjust;
     }
     // When the label's key is an Animator with a cached lookup, the anchor position's z is
     // overwritten with the resolved value.
     if (label != null && label instanceof KeyedLabelSource)
     {
       Object src = ((KeyedLabelSource)label).getKey();
       if (src != null && src instanceof Animator)
       {
         IdLookup sp = TextureCache.getInstance().get((Animator)src, false, false);
         if (sp != null)
         {
           primaryShape.getPosition().setZ((int)sp.resolve(cam, primaryShape.getPosition()));
         }
       }
     }
     // trace bounds associated with the element.
     if (primaryShape.hasAngle())
     {
       CelestialSample cq;
       if (!primaryShape.hasAngle())
       {
         cq = null;
       }
       else
       {
         // b is the angle plus 90 and a is b plus 90, both wrapped into [0, 360); for 300, b = 30
         // and a = 120. Bounds become world-space vectors along these directions, scaled at the
         // anchor distance, and the four corners are built from them.
         float c = primaryShape.getAngle();
         float b;
         if (c < 270) b = c + 90;
         else b = c - 270;
         float a;
         if (b < 270) a = b + 90;
         else a = b - 270;
         float dist = cam.distanceTo(primaryShape.getPosition());
         // Create a rotated oriented bound
         ScratchPool env = (ScratchPool) ScratchStore.scratch.get();
         FixedVec nzMarker = env.tmpA;
         nzMarker.setPolar(b, cam.scaledBy(boundLeft, dist));
         FixedVec nwMarker = env.tmpB;
         nwMarker.setPolar(b, cam.scaledBy(boundRight, dist));
         FixedVec seMarker = env.tmpC;
         seMarker.setPolar(a, cam.scaledBy(boundTop, dist));
         FixedVec swMarker = env.tmpD;
         swMarker.setPolar(a, cam.scaledBy(boundBottom, dist));
         FixedVec west = env.tmpE;
         FixedVec.add(primaryShape.getPosition(), seMarker, west);
         FixedVec east = env.tmpF;
         FixedVec.add(primaryShape.getPosition(), swMarker, east);
         FixedVec ne = west.minus(nzMarker);
         FixedVec nw = west.minus(nwMarker);
         FixedVec se = east.minus(nzMarker);
         FixedVec sw = east.minus(nwMarker);
         cq = CelestialSample.fromCorners(se, sw, ne, nw);
       }
       cachedBounds = cq;
     }
     else
     {
       // Without an angle the box is the projected anchor plus the pixel bounds; a null rect makes
       // update return false.
       cam.project(primaryShape.getPosition(), corners);
       float cx = corners[0],
               cy = corners[1];
       cachedBounds = cam.makeRect(boundLeft + cx, boundRight + cx, boundTop + cy, boundBottom + cy);
     }
     return cachedBounds != null;
   }

   /**
    * Called when this sprite becomes ready to start painting pixels.
    */
   @Override
   public final void start(GlContext context)
   {
     // Both parts are set up after the superclass start.
     super.start(context);
     if (leadingPart != null)
       leadingPart.setup(context);
     if (trailingPart != null)
       trailingPart.setup(context);
   }

   /**
    * Tries the next slot first, then switches once to the secondary anchor, restarting at slot 0
    * when there are several; each step clears the bounds and calls update. With DEFAULT_SLOTS and
    * a secondary anchor the order is top, bottom, left, right at each anchor, then false.
    */
   @Override
   public final boolean advanceSlot(CameraState cam, GlContext out)
   {
     if (slotIndex + 1 < slots.length)
     {
       currentSlot = slots[++slotIndex];
       trailingPart.setAnchor(currentSlot.alignment);
       cachedBounds = null;
       update(cam, out);
       return true;
     }
     else if (secondaryShape != null)
     {
       primaryShape = secondaryShape;
       secondaryShape = null;
       if (slots.length > 1)
       {
         slotIndex = 0;
         currentSlot = slots[slotIndex];
         trailingPart.setAnchor(currentSlot.alignment);
       }
       cachedBounds = null;
       update(cam, out);
       return true;
     }
     return false;
   }

   /**
    * Called when a sprite is being destroyed or removed.
    */
   @Override
   public final void stop(GlContext context)
   {
     // Both parts are torn down after the superclass stop.
     super.stop(context);
     if (leadingPart != null)
       leadingPart.teardown(context);
     if (trailingPart != null)
       trailingPart.teardown(context);
   }

   /**
    * Returns the sum of the areas of the leading and trailing parts.
    *
    * @return the summed area.
    */
   @Override
   public final float getPreferredWidth()
   {
     return $preferredWidth;
   }

   /**
    * False when there is no primary anchor.
    */
   public final boolean isRotated()
   {
     return primaryShape == null ? false : primaryShape.hasAngle();
   }
}
