// Stand-in for the finished task that ResultCallback receives (a Play services task result);
// nothing in the tree creates one.
package app.callbacks;

public abstract class DismissProfileTask {
}
