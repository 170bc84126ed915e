/*
 * Preset bundles of label layout settings: font choices, title and icon paddings, line spacing,
 * minimum size, three scale factors and four boolean flags. All fields are final and set once by
 * the private constructor, so styles are immutable and are made only inside this class. The
 * presets are built when the class loads.
 */
package app.label;

import app.render.AccountDialogListener;
import app.render.NonInstantiable;

public final class LabelStyle {

    /**
     * Large preset: large title font, medium body font, 18x12 title padding, 1.6 line spacing,
     * 14x32 minimum, 8x16 icon padding, scales 1.85/1.5/1.0, and the only preset with rounded set
     * and the other three flags cleared.
     */
    public static final LabelStyle LARGE_STYLE = new LabelStyle(AccountDialogListener.LARGE, 18, 12, AccountDialogListener.MEDIUM, 1.6F, 14, 32, AccountDialogListener.DEFAULT, 8, 16, 1.85F, 1.5F, 1.0F, true, false, false, false);

    /**
     * Small preset: default fonts, 11x11 title padding, 1.0 line spacing, 8x24 minimum, 8x16 icon
     * padding, scales 1.2/1.0/1.0, rounded off and the other three flags on.
     */
    public static final LabelStyle SMALL_STYLE = new LabelStyle(AccountDialogListener.DEFAULT, 11, 11, AccountDialogListener.DEFAULT, 1.0F, 8, 24, AccountDialogListener.DEFAULT, 8, 16, 1.2F, 1.0F, 1.0F, false, true, true, true);

    /**
     * Medium preset: 13x13 title padding, 1.2 line spacing, 10x28 minimum, 10x20 icon padding,
     * scales 1.2/1.25/1.5, and the same flags as the small preset.
     */
    public static final LabelStyle MEDIUM_STYLE = new LabelStyle(AccountDialogListener.DEFAULT, 13, 13, AccountDialogListener.DEFAULT, 1.2F, 10, 28, AccountDialogListener.DEFAULT, 10, 20, 1.2F, 1.25F, 1.5F, false, true, true, true);
    public final NonInstantiable titleFont;
    public final int titlePaddingX;
    public final int titlePaddingY;
    public final NonInstantiable bodyFont;
    public final float lineSpacing;
    public final int minWidth;
    public final int minHeight;
    public final NonInstantiable iconFont;
    /**
     * This is not a constructor parameter: every instance gets 1.2.
     */
    public final float lineHeightFactor;
    public final int iconPaddingX;
    public final int iconPaddingY;
    public final float scaleX;
    public final float scaleY;
    public final float scaleZ;
    public final boolean rounded;
    public final boolean shadowed;
    public final boolean outlined;
    public final boolean bold;

    static {
        new LabelStyle(AccountDialogListener.DEFAULT, 13, 13, AccountDialogListener.DEFAULT, 1.2F, 10, 28, AccountDialogListener.DEFAULT, 10, 20, 1.2F, 1.0F, 1.3F, false, true, true, true);
    }

    /**
     * Arguments are positional and must follow this order. The field order differs, because
     * lineHeightFactor has no parameter.
     */
    private LabelStyle(NonInstantiable titleFont,
                       int titlePaddingX,
                       int titlePaddingY,
                       NonInstantiable bodyFont,
                       float lineSpacing,
                       int minWidth,
                       int minHeight,
                       NonInstantiable iconFont,
                       int iconPaddingX,
                       int iconPaddingY,
                       float scaleX,
                       float scaleY,
                       float scaleZ,
                       boolean rounded,
                       boolean shadowed,
                       boolean outlined,
                       boolean bold) {
        this.titleFont = titleFont;
        this.titlePaddingX = titlePaddingX;
        this.titlePaddingY = titlePaddingY;
        this.bodyFont = bodyFont;
        this.lineSpacing = lineSpacing;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.iconFont = iconFont;
        this.lineHeightFactor = 1.2F;
        this.iconPaddingX = iconPaddingX;
        this.iconPaddingY = iconPaddingY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleZ = scaleZ;
        this.rounded = rounded;
        this.shadowed = shadowed;
        this.outlined = outlined;
        this.bold = bold;
    }
}
