// Stand-in for the maps engine's label font registry (the fonts LabelStyle presets name).
package app.render;

public final class AccountDialogListener {
    public static final NonInstantiable DEFAULT = new NonInstantiable((byte) 0);
    public static final NonInstantiable MEDIUM = new NonInstantiable((byte) 0);
    public static final NonInstantiable LARGE = new NonInstantiable((byte) 0);

    private AccountDialogListener() {
    }
}
