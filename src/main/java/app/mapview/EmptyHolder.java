/*
 * Class with no members; MapViewImpl.create makes one per view, and the view stores it.
 */
package app.mapview;

final class EmptyHolder{

}
