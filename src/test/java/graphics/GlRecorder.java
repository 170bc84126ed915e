package graphics;

import app.render.FrameRateController;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/** A GL 1.1 that records the calls it gets; names are handed out from 1 and integer queries answer 8. */
public final class GlRecorder implements InvocationHandler {
    public final List<Object[]> calls = new ArrayList<>();
    public final GL11 gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] {GL11.class}, this);
    private int nextName = 1;

    /** A context on this GL (as GL 1.1 or GL 1.0 only), its frames paced by a controller without a host. */
    public GlContext context(android.content.res.Resources resources, boolean gl11) {
        GL10 g = gl11 ? gl : (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
        return new GlContext(g, new RenderConfig(), new FrameRateController(null), null, resources);
    }

    @Override
    public Object invoke(Object proxy, Method m, Object[] args) {
        Object[] call = new Object[args == null ? 1 : args.length + 1];
        call[0] = m.getName();
        if (args != null) {
            System.arraycopy(args, 0, call, 1, args.length);
        }
        calls.add(call);
        if (m.getName().startsWith("glGen")) {
            int[] names = (int[]) args[1];
            for (int i = 0; i < (int) args[0]; i++) {
                names[(int) args[2] + i] = nextName++;
            }
        } else if (m.getName().equals("glGetIntegerv")) {
            ((int[]) args[1])[(int) args[2]] = 8;
        } else if (m.getName().equals("glGetString")) {
            return "OpenGL ES-CM 1.1";
        }
        Class<?> r = m.getReturnType();
        return r == boolean.class ? Boolean.FALSE : r == int.class ? 0 : null;
    }

    /** The calls named {@code name}, each as its arguments. */
    public List<Object[]> get(String name) {
        List<Object[]> out = new ArrayList<>();
        for (Object[] c : calls) {
            if (c[0].equals(name)) {
                out.add(Arrays.copyOfRange(c, 1, c.length));
            }
        }
        return out;
    }

    /** The last call named {@code name}. */
    public Object[] last(String name) {
        List<Object[]> all = get(name);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Names of the calls since {@code from}, in order. */
    public List<String> namesFrom(int from) {
        List<String> out = new ArrayList<>();
        for (Object[] c : calls.subList(from, calls.size())) {
            out.add((String) c[0]);
        }
        return out;
    }
}
