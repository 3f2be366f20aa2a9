/*
 * Declares an empty class with no fields or methods.
 */
package md.simpals.library.map;

public class TileETagStorage {

}
