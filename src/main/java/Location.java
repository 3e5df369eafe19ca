/**
 * Holds an integer x, y position set at construction.
 */
public final class Location {
    int x;
    int y;
    


    public Location(int x, int y, int id) {
        this.x = x;
        this.y = y;
   
    }
}
