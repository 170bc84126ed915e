/*
 * Checks two compatibility helpers under Robolectric. ParcelableCompat.createCreator must build a
 * ClassLoaderCreator that reads through the given ParcelReader and passes a loader only when one
 * is supplied. AsyncTaskCompat.executeTask must return the same task and run it away from the main
 * thread with its arguments.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CompatTest {
    @Test
    public void creatorReadsThroughTheReaderWithTheGivenLoader() {
        ParcelReader<String> reader = new ParcelReader<String>() {
            @Override
            public String readFromParcel(Parcel parcel, ClassLoader loader) {
                // The suffix records whether a loader arrived, which tells the two
                // createFromParcel forms apart.
                return parcel.readString() + (loader == null ? "" : "+loader");
            }

            @Override
            public String[] newArray(int n) {
                return new String[n];
            }
        };
        Parcelable.Creator creator = ParcelableCompat.createCreator(reader);
        assertTrue(creator instanceof Parcelable.ClassLoaderCreator);
        Parcel parcel = Parcel.obtain();
        parcel.writeString("a");
        parcel.writeString("b");
        // Rewinds before reading; the strings come back in write order, so "a" goes to the plain
        // read and "b" to the read given a loader.
        parcel.setDataPosition(0);
        // The plain form hands the reader a null loader, so no suffix is added.
        assertEquals("a", creator.createFromParcel(parcel));
        assertEquals("b+loader", ((Parcelable.ClassLoaderCreator) creator).createFromParcel(parcel, getClass().getClassLoader()));
        assertEquals(3, creator.newArray(3).length);
        parcel.recycle();
    }

    @Test
    public void asyncTaskRunsOnThePoolWithItsArguments() throws Exception {
        AsyncTask<Object, Void, String> task = new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object... args) {
                // Proves doInBackground ran on a thread other than the main looper's.
                assertNotSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                return args[0] + "" + args[1];
            }
        };
        assertSame(task, AsyncTaskCompat.executeTask(task, "x", 2));
        // Waits up to five seconds; "x" joined with 2 gives "x2".
        assertEquals("x2", task.get(5, TimeUnit.SECONDS));
    }
}
